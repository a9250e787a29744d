/*
 * Screen where the user enters a link, picks material types from a paged list and then asks the
 * presenter to generate from them. The activity is the view for CustomLinkPresenter: it requests
 * pages with loadMaterials(false) for the first page and loadMaterials(true) for later pages. The
 * presenter answers through showMaterialTypes, appendMaterialTypes, onPageLoaded and
 * showLinkTitle, and reads the current choice through the getters, which all read the adapter.
 * Generating checks for a non-empty link, requests storage permission, then shows a keyword popup
 * whose confirmation hands the keyword and link to onLinkSubmit. The presenter is created first in
 * onCreate and released in onDestroy.
 */
package com.brineno.riddlegenerator.activity.customlink

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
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

import io.reactivex.functions.Consumer

import java.io.File

@Route(path = "/pages/customLink")
class CustomLinkActivity: BaseActivity(), Contact.CustomAudioView {

    lateinit var generateText: TextView

    lateinit var edt: EditText

    lateinit var presenter: CustomLinkPresenter

    lateinit var linearConfig: View

    lateinit var recyclerView: AutoLoadMoreRecyclerView

    lateinit var adapter: MaterialTypeAdapter

    lateinit var txtConfig: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_link)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.img_back).setOnClickListener { onBackClick(it) }
        // Created before any list setup, because the load-more listener and the calls at the end
        // of onCreate all go through it.
        presenter = CustomLinkPresenter(this, this)
        recyclerView = findViewById(R.id.recycler)
        generateText = findViewById(R.id.txt_generate)
        edt = findViewById(R.id.edt_link)

        linearConfig = findViewById(R.id.linear_config)
        txtConfig = findViewById(R.id.txt_config)

        adapter = MaterialTypeAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(CommonItemDecoration(1, 0, UiUtil.scaleDesignWidth(this, 16f)))
        // Scrolling near the end asks the presenter for the next page, and the results come back
        // through appendMaterialTypes.
        recyclerView.addLoadMoreListener { loadNextPage() }
        (recyclerView.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false

        linearConfig.setOnClickListener { onConfigClick(it) }

        generateText.setOnClickListener { onGenerateClick(it) }

        // Falls back to an empty hint when the config or its tip text is null.
        edt.hint = ConfigStore.config?.wallGeneratorFromLinkTips?:""

        // The first page replaces the list through showMaterialTypes, and bindListeners runs only
        // after that request has been made.
        presenter.loadMaterials(false)
        presenter.bindListeners()
    }

    private fun onConfigClick(view: View) {
        // Opens the config screen with the integer 4 and a true flag under these keys, and returns
        // nothing to this screen.
        QidianRouter.getInstance().getArouter().build("/pages/customConfig")
            .withInt("/app/generateType", 4)
            .withBoolean("/app/showSrtEnable", true)
            .navigation(this)
    }

    private fun onGenerateClick(view: View) {
        val link = edt.text.toString()
        // Only a completely empty field is rejected, so whitespace-only text passes through.
        if (link.isEmpty()) {
            StringUtils.showToast(CommonApplication.appContext, "请输入链接")
            return
        }
        // Each Permission result that is emitted goes to showKeywordPopup, together with the link
        // read when the button was tapped.
        QdPermission(this)
            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Permission> { permission -> showKeywordPopup(link, permission)
        })
    }

    private fun showKeywordPopup(link: String, permission: Permission) {
        // A denied permission only shows a toast, and the link is not submitted.
        if (permission.granted) {
            val popupInfo = PopupInfo()
            val popup: BasePopupView = KeywordPopup(this, object : KeywordPopup.ConfirmCallback {
                override fun onConfirm(keyword: String) {
                    // Later edits to the text field do not change this link, because it was
                    // captured at click time.
                    presenter.onLinkSubmit(keyword, link)
                }
            })
            popup.popupInfo = popupInfo
            popup.show()
        } else {
            StringUtils.showToast(CommonApplication.appContext, "请打开存储权限")
        }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The whole external storage root is scanned for audio each time the screen resumes.
        val filepath = Environment.getExternalStorageDirectory().absolutePath
        MediaScannerUtil.scanFile(filepath, "audio/*")
        // Ask the media scanner to pick up the external storage directory
        try {
            sendBroadcast(
                Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(File(filepath))
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        // Released before super.onDestroy so the presenter stops using this view while the
        // activity still exists.
        presenter.destroy()
        super.onDestroy()
    }

    private fun loadNextPage() {
        presenter.loadMaterials(true)
    }

    override fun onPageLoaded() {
        // Clears the no-more flag so the load-more listener can fire again after a page arrives.
        recyclerView.resetNoMore()
    }

    override fun showLinkTitle(message: String) {
        txtConfig.text = message
    }

    override fun showMaterialTypes(typeList: List<MaterialTypeInfo>) {
        adapter.setTypes(typeList)
        // Load the next page at once while the list is still short
        if (typeList.isNotEmpty() && typeList.size < 8) {
            // For example, a first page of 5 types requests a second page at once, while a first
            // page of 0 or of 8 or more does not.
            presenter.loadMaterials(true)
        }
    }

    override fun appendMaterialTypes(typeList: List<MaterialTypeInfo>) {
        adapter.appendTypes(typeList)
        // An empty page marks the list as exhausted and stops load-more until onPageLoaded clears
        // the flag.
        recyclerView.setNoMore(typeList.isEmpty())
    }

    override fun getSelectedKeywords(): List<String?> {
        // The presenter reads the keywords from the adapter's selectedPaths.
        return adapter.selectedPaths
    }

    override fun getSelectedType(): MaterialTypeInfo? {
        return adapter.selectedType()
    }

    override fun isReady(): Boolean {
        // Ready means the adapter holds at least one selection.
        return adapter.hasSelection()
    }
}
