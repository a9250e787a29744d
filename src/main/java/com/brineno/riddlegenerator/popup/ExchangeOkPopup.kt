/*
 * Shows a centered confirmation popup whose title is the coin count passed in, shown as text; its
 * confirm button only closes it.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.riddlegenerator.R

class ExchangeOkPopup(activity: Context, private val coins :Int) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_exchange
    }

    override fun onCreate() {
        // Appending empty strings around coins leaves just its decimal digits, so 50 shows as 50.
        findViewById<TextView>(R.id.dialog_title).text = StringBuilder("").append(coins).append("").toString()
        findViewById<View>(R.id.txt_confirm).setOnClickListener { dismissOnClick(it) }
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }
}
