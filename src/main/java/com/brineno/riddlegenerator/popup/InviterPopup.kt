/*
 * Shows a centered dialog with the inviter's WeChat ID and a field for entering one. A non-empty
 * entry is handed to bindCallback before the dialog closes.
 */
package com.brineno.riddlegenerator.popup

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.WechatInfo

class InviterPopup(context: FragmentActivity, val wechatInfo: WechatInfo, val bindCallback: BindCallback) : CenterPopupView(context){

    val activity = context

    override fun getImplLayoutId(): Int {
        return R.layout.popup_inviter
    }

    override fun onCreate() {
        val inviterWechatText = findViewById<TextView>(R.id.inviterWechat)
        val inviterWechat = wechatInfo.inviterWechat
        // A null inviterWechat shows a fixed placeholder instead of the ID.
        inviterWechatText.text = "微信号：" + (inviterWechat ?:"未设置微信号")
        val inviterEditText = findViewById<EditText>(R.id.edt)
        // This value is only a hint. Leaving the field blank does not submit it.
        inviterEditText.hint = wechatInfo.wechat ?:""
        val confirmText = findViewById<View>(R.id.txt_confirm)
        confirmText.setOnClickListener {
            val inputText = inviterEditText.text.toString()
            // Empty input calls dismiss() without binding. The text is not trimmed, so whitespace-only
            // input reaches bind.
            if(inputText.isEmpty()){
                dismiss()
            } else {
                // bindCallback runs before dismiss(), so the popup is still showing while it
                // executes.
                bindCallback.onConfirm(inputText)
                dismiss()
            }
        }
    }

}
