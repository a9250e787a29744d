/*
 * Shows and edits one video-generation configuration. The launch extras pick which ConfigInterface
 * handler to use and which rows to show, and each row opens a popup that writes the user's choice
 * into that handler. The handler reports changes through listeners owned by CustomConfigPresenter,
 * which calls back into this activity's view methods to update the labels. Popup material lists
 * come from the presenter's network load, which also swaps the loading view for the refresh
 * layout. onDestroy passes cleanup to the presenter.
 */
package com.brineno.riddlegenerator.activity.customconfig

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.handler.ArticleConfigHandler
import com.brineno.riddlegenerator.handler.AudioConfigHandler
import com.brineno.riddlegenerator.handler.ConfigInterface
import com.brineno.riddlegenerator.handler.DefaultConfigHandler
import com.brineno.riddlegenerator.handler.LinkConfigHandler
import com.brineno.riddlegenerator.handler.RecommendConfigHandler
import com.brineno.riddlegenerator.popup.BgmSelectorPopup
import com.brineno.riddlegenerator.popup.FontSelectorPopup
import com.brineno.riddlegenerator.popup.SrtPositionSelectorPopup
import com.brineno.riddlegenerator.popup.VoiceSelectorPopup

@Route(path = "/pages/customConfig")
class CustomConfigActivity : BaseActivity(), Contact.CustomConfigView {
    lateinit var refresh: SmartRefreshLayout
    lateinit var txtBgm: TextView
    lateinit var txtSrtEnable: TextView
    lateinit var txtFont: TextView
    lateinit var txtSrtPosition: TextView
    lateinit var txtVoice: TextView
    lateinit var loading: View
    lateinit var presenter: CustomConfigPresenter

    /**
     * Injected from the intent in onCreate. The false default hides the voice row.
     */
    @JvmField
    @Autowired(name = "/app/showVoice")
    var showAudio: Boolean = false

    @JvmField
    @Autowired(name = "/app/showSrtEnable")
    var showSrtEnable: Boolean = false

    /**
     * Chooses the handler in onCreate. The values 1 to 4 each map to one handler, and any other
     * value, including the default 0, maps to DefaultConfigHandler.
     */
    @JvmField
    @Autowired(name = "/app/generateType")
    var generateType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_config)
        // Must run before showAudio, showSrtEnable and generateType are read below. If it ran
        // after them, every launch would use the false and 0 defaults.
        QidianRouter.getInstance().getArouter().inject(this)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.back).setOnClickListener(::onBackClicked)
        loading = findViewById(R.id.loading)
        refresh = findViewById(R.id.refresh)
        txtBgm = findViewById(R.id.txt_bgm_name)
        txtSrtEnable = findViewById(R.id.txt_srt_enable)
        findViewById<View>(R.id.linear_font_family)
        txtFont = findViewById(R.id.txt_font_name)
        findViewById<View>(R.id.linear_srt_position)
        txtSrtPosition = findViewById(R.id.txt_srt_position)
        txtVoice = findViewById(R.id.txt_audio)
        // A row hidden with GONE cannot be tapped, so its click listener below never fires.
        findViewById<View>(R.id.edit_voice_container)
            .setVisibility(if (showAudio) View.VISIBLE else View.GONE)
        findViewById<View>(R.id.enable_srt_container)
            .setVisibility(if (showSrtEnable) View.VISIBLE else View.GONE)
        // Example: a launch with generateType 3 gets ArticleConfigHandler, and a launch without
        // the extra keeps 0 and gets DefaultConfigHandler. The handlers are referenced as shared
        // objects, not created for each screen.
        val configHandler: ConfigInterface = when (generateType) {
            1 -> RecommendConfigHandler
            3 -> ArticleConfigHandler
            2 -> AudioConfigHandler
            4 -> LinkConfigHandler
            else -> DefaultConfigHandler
        }
        // This activity is passed twice, once as the lifecycle-owning FragmentActivity and once as
        // the view that receives callbacks.
        presenter = CustomConfigPresenter(this, this, configHandler)
        refresh.setOnRefreshListener(::onRefresh)
        findViewById<View>(R.id.select_bgm_container).setOnClickListener {
            showBgmSelector(it, configHandler)
        }
        findViewById<View>(R.id.enable_srt_container).setOnClickListener(::onSrtEnableClicked)
        findViewById<View>(R.id.linear_font_family).setOnClickListener {
            showFontSelector(it, configHandler)
        }
        findViewById<View>(R.id.linear_srt_position).setOnClickListener {
            showSrtPositionSelector(it, configHandler)
        }
        findViewById<View>(R.id.edit_voice_container).setOnClickListener {
            showVoiceSelector(it, configHandler)
        }
        // Starts the material request. Until it answers, the BGM, font and voice popups receive
        // null lists.
        presenter.loadMaterialInfo()
        // Keep the labels in sync with the selected configuration
        presenter.configInterface.addFontChangeListener(presenter.fontListener)
        presenter.configInterface.addBgmChangeListener(presenter.bgmListener)
        presenter.configInterface.addSrtPositionChangeListener(presenter.srtPositionListener)
        presenter.configInterface.addVoiceChangeListener(presenter.voiceChangeListener)
        presenter.configInterface.addSrtEnableChangeListener(presenter.srtEnableListener)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The refresh indicator closes at once. The new data arrives later and replaces materialInfo
     * only on success.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadMaterialInfo()
        refreshLayout.finishRefresh()
    }

    /**
     * The handler is the popup's listener, so a pick goes to the handler, which then notifies
     * bgmListener to update txtBgm.
     */
    private fun showBgmSelector(view: View, actionListener: ConfigInterface) {
        XPopup.Builder(this)
            .asCustom(BgmSelectorPopup(this, presenter.materialInfo?.bgmList, actionListener))
            .show()
    }

    /**
     * Toggles from the presenter's last reported state, which starts true. The flag changes only
     * when the handler calls srtEnableListener back. Example: the first tap sends false, and the
     * label updates once the callback arrives.
     */
    private fun onSrtEnableClicked(view: View) {
        presenter.configInterface.setSrtEnabled(!presenter.srtEnabled)
    }

    private fun showFontSelector(view: View, actionListener: ConfigInterface) {
        XPopup.Builder(this)
            .asCustom(FontSelectorPopup(this, presenter.materialInfo?.fontList, actionListener))
            .show()
    }

    /**
     * Needs no material data, so it works before the load finishes.
     */
    private fun showSrtPositionSelector(view: View, actionListener: ConfigInterface) {
        XPopup.Builder(this)
            .asCustom(SrtPositionSelectorPopup(this, actionListener)).show()
    }

    private fun showVoiceSelector(view: View, actionListener: ConfigInterface) {
        XPopup.Builder(this)
            .asCustom(VoiceSelectorPopup(this, presenter.materialInfo?.voiceList, actionListener))
            .show()
    }

    /**
     * Called through srtEnableListener and sets the subtitle on or off label.
     */
    override fun setWatermarkEnabled(enabled: Boolean) {
        txtSrtEnable.text = if (enabled) "已开启字幕" else "已关闭字幕"
    }

    /**
     * Called through fontListener with the selected font's name.
     */
    override fun showTitle(name: String) {
        txtFont.text = name
    }

    override fun showTip(positionDesc: String) {
        txtSrtPosition.text = positionDesc
    }

    /**
     * Called when the material load succeeds. It hides the loading view and shows the refresh
     * layout.
     */
    override fun dismissDialog() {
        loading.visibility = View.GONE
        refresh.setVisibility(View.VISIBLE)
    }

    /**
     * Called through bgmListener with the chosen BGM name.
     */
    override fun showToast(name: String) {
        txtBgm.text = name
    }

    /**
     * presenter.destroy removes the five listeners from the shared handler before the activity
     * goes away.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * A voice with a null name shows the not-selected placeholder instead.
     */
    override fun showSummary(name: String?) {
        txtVoice.text = name ?: "暂未选择"
    }
}
