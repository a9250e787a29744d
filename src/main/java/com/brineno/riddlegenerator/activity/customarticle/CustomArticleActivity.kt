/*
 * Shows a screen where the user types an article body, picks a material type from a paged list,
 * and submits the text with a keyword chosen in a popup. The activity is the view side of
 * CustomArticlePresenter: it forwards loading, submitting and config-reset calls to the presenter,
 * and the presenter reports back through the Contact.CustomArticleView methods below. Selection
 * state lives in the adapter, and the presenter reads it through getSelectedType,
 * getSelectedKeywords and isReady. The presenter is created first in onCreate and destroyed in
 * onDestroy before the superclass call.
 */
package com.brineno.riddlegenerator.activity.customarticle

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.adapter.MaterialTypeAdapter
import com.brineno.riddlegenerator.entity.MaterialTypeInfo
import com.brineno.riddlegenerator.maker.MediaScannerUtil
import com.brineno.riddlegenerator.popup.KeywordPopup
import com.brineno.riddlegenerator.storage.ConfigStore
import java.io.File

@Route(path = "/pages/customArticle")
class CustomArticleActivity : BaseActivity(), Contact.CustomArticleView {

    lateinit var presenter: CustomArticlePresenter
    lateinit var recyclerView: AutoLoadMoreRecyclerView
    lateinit var adapter: MaterialTypeAdapter
    lateinit var edt: EditText
    lateinit var edtCount: TextView
    lateinit var txtConfig: TextView
    lateinit var generateText: TextView
    lateinit var linearConfig: View

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_article)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        // The activity is passed twice, as the Android context and as the view that receives the
        // presenter's callbacks.
        presenter = CustomArticlePresenter(this, this)
        recyclerView = findViewById(R.id.recycler)
        generateText = findViewById(R.id.txt_generate)
        edt = findViewById(R.id.edt)
        edtCount = findViewById(R.id.txt_edt_count)
        linearConfig = findViewById(R.id.linear_config)
        txtConfig = findViewById(R.id.txt_config)

        adapter = MaterialTypeAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(CommonItemDecoration(1, 0, UiUtil.scaleDesignWidth(this, 16f)))
        // Reaching the list end requests a further page with true, unlike the first request made
        // with false at the end of onCreate.
        recyclerView.addLoadMoreListener {
            presenter.loadMaterialTypes(true)
        }
        (recyclerView.itemAnimator as DefaultItemAnimator?)?.apply {
            // Turning off change animations makes a rebound item redraw in place instead of
            // cross-fading.
            supportsChangeAnimations = false
        }
        //最大字数
        val maxParagraphLength = (ConfigStore.config?.wallGeneratorArticleWordCount ?: 2000)

        // The limit falls back to 2000 when the config or its field is null, and LengthFilter cuts
        // longer input, so pasting 2500 characters keeps the first 2000.
        edt.filters = arrayOf(InputFilter.LengthFilter(maxParagraphLength))

        edtCount.text = "0/${maxParagraphLength}"
        edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The counter is refreshed after every edit, and a null Editable is shown as 0.
                edtCount.text = "${s?.length ?: 0}/${maxParagraphLength}"
            }
        })

        generateText.setOnClickListener {
            val content = edt.text.toString()

            // Only fully empty text is rejected, so whitespace-only text passes this check.
            if (content.isEmpty()) {
                StringUtils.showToast(CommonApplication.instance, "请输入正文")
                return@setOnClickListener
            }

            XPopup.Builder(this)
                    .asCustom(KeywordPopup(this, object : KeywordPopup.ConfirmCallback {
                        override fun onConfirm(keyword: String) {
                            // content was read when the button was tapped, so edits made while the
                            // popup is open are not submitted.
                            presenter.submitArticle(keyword, content)
                        }
                    }))
                    .show()
        }

        linearConfig.setOnClickListener {
            QidianRouter.getInstance().arouter.build("/pages/customConfig")
                    .withInt("/app/generateType", 3)
                    .withBoolean("/app/showVoice", true)
                    .withBoolean("/app/showSrtEnable", true)
                    .navigation(this)
        }

        // The first page is requested before the listeners are attached and the config is reset.
        presenter.loadMaterialTypes(false)
        presenter.attachListeners()
        presenter.resetConfig()
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks for a rescan of the external storage root, and a failing broadcast is
        // only logged so that resume still completes.
        val path = Environment.getExternalStorageDirectory().absolutePath
        MediaScannerUtil.scanFile(path, "*/*")
        try {
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageLoaded() {
        recyclerView.resetNoMore()
    }

    override fun showArticleTitle(title: String) {
        txtConfig.text = title
    }

    override fun showMaterialTypes(typeList: MutableList<MaterialTypeInfo>) {
        adapter.setTypes(typeList)
        // A short first page pulls the next page at once: 5 types trigger a further load, while 0
        // or 8 and more do not.
        if (typeList.isNotEmpty() && typeList.size < 8) {
            presenter.loadMaterialTypes(true)
        }
    }

    override fun appendMaterialTypes(typeList: MutableList<MaterialTypeInfo>) {
        adapter.appendTypes(typeList)
        // An empty appended page marks the list as exhausted, and onPageLoaded clears that mark
        // again.
        recyclerView.setNoMore(typeList.isEmpty())
    }

    override fun getSelectedType(): MaterialTypeInfo? {
        return adapter.selectedType()
    }

    override fun getSelectedKeywords(): MutableList<String> {
        return adapter.selectedPaths
    }

    /**
     * Readiness depends only on whether the adapter currently has a selection.
     */
    override fun isReady(): Boolean = adapter.hasSelection()

    override fun onDestroy() {
        // The presenter is released before super.onDestroy, while the activity it reports to still
        // exists.
        presenter.destroy()
        super.onDestroy()
    }
}
