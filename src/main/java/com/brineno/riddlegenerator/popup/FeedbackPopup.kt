/*
 * Shows a centered popup with a text box. Confirm sends non-empty text to the FeedbackCallback,
 * and close discards it. The popup is dismissed before onSubmit runs.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.view.View
import android.widget.EditText
import com.lxj.xpopup.core.CenterPopupView
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R

class FeedbackPopup(context: Context, private val saveCallback: FeedbackCallback) : CenterPopupView(context) {
    private lateinit var editView: EditText
    private lateinit var closeView: View
    private lateinit var confirmView: View

    override fun getImplLayoutId(): Int {
        return R.layout.popup_feedback
    }

    /**
     * Lets the popup grow as wide as the screen width reported by UiUtil.
     */
    override fun getMaxWidth(): Int {
        return UiUtil.getScreenWidth(context)
    }

    override fun onCreate() {
        closeView = findViewById(R.id.ic_close)
        editView = findViewById(R.id.feedback_edit)
        confirmView = findViewById(R.id.txt_confirm)
        closeView.setOnClickListener { onCloseClick(it) }
        confirmView.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(it: View) {
        val feedback = editView.text.toString()
        // Empty input shows a toast and keeps the popup open without calling onSubmit; text made
        // only of spaces still passes this check.
        if (feedback.isNullOrEmpty()) {
            StringUtils.showToast(CommonApplication.instance, "")
            return
        }
        dismiss()
        saveCallback.onSubmit(feedback)
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    interface FeedbackCallback {
        fun onSubmit(content: String)
    }

}
