/*
 * Screen that takes a video link, either typed or pasted from the clipboard, and passes it to
 * DeleteWatermarkPresenter through getVipThenDo. The presenter reports a URL back through
 * showResult, which opens a popup. Confirming that popup calls downloadWithPermission with the
 * reported URL. On destroy, the listener of any running download is unregistered by its progress
 * tag.
 */
package com.brineno.riddlegenerator.activity.deletewatermark

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.popup.VideoCrawledPopup

@Route(path = "/pages/deleteWatermark")
class DeleteWatermarkActivity: BaseActivity(), Contact.DeleteWatermarkView {

    lateinit var pasteBtn: View

    lateinit var edt: EditText

    lateinit var platform: TextView

    lateinit var presenter: DeleteWatermarkPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_watermark)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.img_back).setOnClickListener { onBackClick(it) }
        // The activity is passed both as context and as the view that receives showResult.
        presenter = DeleteWatermarkPresenter(this, this)
        pasteBtn = findViewById(R.id.txt_paste)
        edt = findViewById(R.id.edt)
        platform = findViewById(R.id.txt_platform)
        pasteBtn.setOnClickListener { onPasteClick(it) }
        findViewById<View>(R.id.btn_parse).setOnClickListener { onParseClick(it) }
        // Shows the supported-platform description from config, or an empty string when it is
        // missing.
        platform.text = ConfigStore.config?.wallGeneratorNoWatermarkVideoJs?.supportPlatDesc?:""
    }

    private fun onParseClick(view: View) {
        val url = edt.text.toString()
        if (url.isEmpty()) {
            StringUtils.showToast(CommonApplication.appContext, "请输入平台链接")
            return;
        }
        // The raw field text is sent as typed, and a result arrives only through showResult.
        presenter.getVipThenDo(url)
    }

    private fun onPasteClick(view: View) {
        val clipboard = CommonApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val content = clipboard?.primaryClip?.getItemAt(0)?.text?.toString()
        // A null or empty clipboard leaves the field unchanged.
        if (content.isNullOrEmpty()) {
            return
        }
        edt.setText(content)
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    override fun showResult(url: String) {
        val popupInfo = PopupInfo()
        // The lambda runs only when the popup invokes it, and it downloads the URL the presenter
        // returned rather than the text in the field.
        val popup: BasePopupView = VideoCrawledPopup(this) {
            parseVideo(url)
        }
        popup.popupInfo = popupInfo
        popup.show()
    }

    override fun onDestroy() {
        // A download that is still running keeps its file, but no longer reports to this screen.
        presenter.downloadTask?.run { unRegister(progress.tag) }
        super.onDestroy()
    }

    private fun parseVideo(url: String) {
        presenter.downloadWithPermission(url)
    }
}
