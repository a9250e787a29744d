/*
 * Shows a centered dialog with a text field. Its contents are passed to the ConfirmCallback when
 * confirm is tapped, and close discards the input.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.view.View
import android.widget.EditText
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R

class KeywordPopup(context: Context, val saveCallback:ConfirmCallback) : CenterPopupView(context) {

    lateinit var closeView: View
    lateinit var editView:EditText
    lateinit var confirmView:View
    override fun getImplLayoutId(): Int {
        return R.layout.popup_keyword
    }

    override fun getMaxWidth(): Int {
        // Lets the centered dialog grow up to the full screen width instead of the default
        // maximum.
        return UiUtil.getScreenWidth(context)
    }

    override fun onCreate() {
        closeView = findViewById<View>(R.id.ic_close)
        editView = findViewById<EditText>(R.id.edt)
        confirmView = findViewById<View>(R.id.txt_confirm)
        closeView.setOnClickListener(this::onCloseClick)
        confirmView.setOnClickListener(this::onConfirmClick)
    }

    private fun onCloseClick(view: View){
        // Close dismisses without calling saveCallback.
        dismiss()
    }

    private fun onConfirmClick(view: View){
        // The text is read before dismiss() runs. An empty keyword is still passed to onConfirm.
        val keyword = editView.text.toString()
        dismiss()
        // Unlike the cancel, save and bind handlers in the other popups here, this callback runs
        // after dismiss(), so it cannot rely on the popup still being shown.
        saveCallback.onConfirm(keyword)
    }

    interface ConfirmCallback{
        fun onConfirm(text:String)
    }
}
