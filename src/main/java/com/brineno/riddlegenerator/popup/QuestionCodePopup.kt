/*
 * Shows a centered popup as wide as the screen that displays questionCode. A copy action puts the
 * code on the clipboard and then closes the popup.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R

class QuestionCodePopup(context: Context) : CenterPopupView(context) {

    lateinit var closeView: View
    lateinit var copyView: View
    lateinit var codeTextView: TextView
    /**
     * This is read only once, in onCreate, so it must be set before onCreate runs. Later changes
     * do not refresh the label.
     */
    var questionCode: String? = null

    private fun onCopyClick(view: View) {
        // Copies questionCode as it stands, which is null if it was never set, then closes the
        // popup.
        StringUtils.copyToClipboard(questionCode, "已复制到剪贴板");
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_question_code
    }

    override fun getPopupWidth(): Int {
        return UiUtil.getScreenWidth(context)
    }

    override fun onCreate() {
        closeView = findViewById(R.id.img_close)
        copyView = findViewById(R.id.txt_copy)
        codeTextView = findViewById(R.id.txt_question_code)
        closeView.setOnClickListener{ onCloseClick(it) }
        copyView.setOnClickListener{ onCopyClick(it) }
        codeTextView.text = questionCode
    }
}
