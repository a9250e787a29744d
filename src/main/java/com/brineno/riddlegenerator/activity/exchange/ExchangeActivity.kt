/*
 * Lets the user type an exchange code and submit it through ExchangePresenter; an empty field
 * shows a toast and sends nothing. When the presenter reports success, showExchangeResult opens a
 * centered popup showing the number of days returned by the server.
 */
package com.brineno.riddlegenerator.activity.exchange

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.popup.ExchangeOkPopup

@Route(path = "/pages/exchange")
class ExchangeActivity : BaseActivity(), ExchangeContact.ExchangeView {

    private lateinit var presenter: ExchangePresenter

    private lateinit var edt: EditText

    private lateinit var confirm: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.toolbar_back).setOnClickListener {
            finish()
        }
        presenter = ExchangePresenter(this, this)
        edt = findViewById(R.id.edt)
        confirm = findViewById(R.id.txt_confirm)
        confirm.setOnClickListener {
            val exchangeCode = edt.text.toString()
            // The text from toString is never null, so only an empty field is rejected here;
            // whitespace-only input still goes to the presenter.
            if (exchangeCode.isNullOrEmpty()) {
                StringUtils.showToast(CommonApplication.instance, "请输入会员兑换码")
                return@setOnClickListener
            }
            presenter.exchangeCode(exchangeCode)
        }

    }

    override fun showExchangeResult(days: Int) {
        // Called by the presenter with the days from the response; a new centered popup is built
        // on each call.
        XPopup.Builder(this).popupType(PopupType.Center).asCustom(ExchangeOkPopup(this, days)).show()
    }
}
