/*
 * Builds the withdrawal screen as the view half of a presenter pair. onCreate binds the widgets
 * and starts a config request and an agent-info request, and their replies come back through
 * showWithdrawConfig and showAgentInfo. Choosing a withdrawal type goes through the presenter,
 * which records the type only if the config lists it as enabled; showWithdrawLimit then fills the
 * account row for that type. Submitting parses the typed amount, stores it on the presenter and
 * lets confirmWithdraw run the checks and the request. The presenter's config, type and amount are
 * the shared state that ties these steps together.
 */
package com.brineno.riddlegenerator.activity.withdraw

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.entity.WithdrawConfig
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.view.WithdrawTypeContainer
import com.brineno.libcommon.widgets.SimpleCallback
import com.brineno.libcommon.widgets.SimpleErrorCallback
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore

@Route(path = "/pages/withdraw", extras = 1)
open class WithdrawActivity : BaseActivity(), Contact.View, View.OnClickListener {

    /**
     * Holds the config, chosen type and amount that the view callbacks read and write, so it must
     * exist before any request reply arrives.
     */
    lateinit var presenter: WithdrawPresenter


    lateinit var balanceText: TextView
    lateinit var amountInput: EditText
    lateinit var maxAmountButton: View
    lateinit var typeContainer: WithdrawTypeContainer
    lateinit var submitButton: TextView

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                try {
                    val amount = amountInput.text.toString().toDouble()
                    // Zero and negatives are rejected before the presenter's minimum check, e.g.
                    // "-5" parses to -5.0 and stops here.
                    if (amount <= 0) {
                        StringUtils.showToast(CommonApplication.instance, "请输入有效金额")
                        return
                    }
                    // confirmWithdraw takes no argument and reads the amount from this presenter
                    // field, so the field must be set first.
                    presenter.amount = amount
                    presenter.confirmWithdraw()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    StringUtils.showToast(CommonApplication.instance, "请输入有效金额")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)

        StatusBarUtil.setDefaultToolbarStatusBar(this)

        presenter = WithdrawPresenter(this, this)


        // The lateinit views are bound before the requests below start, because the replies to
        // those requests write into these views.
        balanceText = findViewById(R.id.tv_balance)
        amountInput = findViewById(R.id.et_amount)
        maxAmountButton = findViewById(R.id.tv_max_amount)
        typeContainer = findViewById(R.id.wa_type)
        submitButton = findViewById(R.id.tv_submit)

        findViewById<View>(R.id.iv_back).setOnClickListener(object : UiUtil.OnUnShiveringClickListener() {
            override fun onUnShiveringClick(v: View) {
                finish()
            }
        })

        findViewById<View>(R.id.tv_withdraw_log).setOnClickListener(object : UiUtil.OnUnShiveringClickListener() {
            override fun onUnShiveringClick(v: View) {
                QidianRouter.getInstance().arouter.build("/pages/withdrawList")
                        .navigation(this@WithdrawActivity)
            }
        })
        // onClick only reacts to the tv_submit id, so this is the only view routed to it.
        submitButton.setOnClickListener(this)

        presenter = WithdrawPresenter(this, this)
        // 加载提现配置
        val lifecycleOwner = presenter.activity
        val params = HttpParams()
        val callback = WithdrawConfigCallback(presenter)
        val wrapper = QidianHttpWrapper.getInstance()
        val url = "https://api.example" + "/api/v1/user/withdraw/config"
        val requestParams = HttpParams()
        requestParams.put("uid", UserStore.userId)
        requestParams.put("token", UserStore.token)
        requestParams.put("appId", "YOUR_APP_ID")
        requestParams.putAll(params)
        // The config request carries the stored user id and token plus the app id and is given the
        // presenter's activity as lifecycle owner; WithdrawConfigCallback stores the reply on the
        // presenter before calling showWithdrawConfig.
        wrapper.getAsyncWithLifecycle(lifecycleOwner, url, requestParams, callback)
        // Agent info is fetched on its own, with no order against the config reply; its reply
        // fills the balance line and the max-amount button.
        presenter.loadAgentInfo()
    }

    /**
     * Asks the presenter for the avatar and nickname of the chosen type and passes both to the
     * type container; unless the type is 1 with a bound Alipay account, both values are null.
     */
    override fun showWithdrawLimit(curType: Int) {
        val res = presenter.getAccountInfo(curType)
        typeContainer.setAccountInfo(res.first, res.second)
    }

    override fun showWithdrawConfig(withdrawCfg: WithdrawConfig?) {
        // A null config leaves the hint and the type list as they were.
        if (withdrawCfg == null) return
        amountInput.hint =
                String.format("最低提现金额%s元", StringUtils.formatDecimal(withdrawCfg.withdrawAmountMin, 2, true))
        // The first lambda handles a picked type: isWithdrawTypeEnabled also stores the type on
        // the presenter when it returns true, so a disabled type leaves both the check mark and
        // the stored type unchanged.
        typeContainer.setWithdrawConfig(withdrawCfg,
                { typeValue ->
                    if (presenter.isWithdrawTypeEnabled(typeValue)) {
                        typeContainer.setCheck(typeValue)
                        showWithdrawLimit(typeValue)
                    }
                },
                {
                    // The second lambda acts on the presenter's current type: 2 only shows a
                    // toast, 1 starts Alipay authorization with the configured auth URL, falling
                    // back to an empty URL when no app config is stored, and any other value does
                    // nothing.
                    val type = presenter.withdrawType
                    if (type == 2) {
                        StringUtils.showToast(CommonApplication.instance, "敬请期待")
                    } else if (type == 1) {
                        // 发起支付宝授权
                        val alipayAuthUrl = ConfigStore.config?.alipayAuthUrl ?: ""
                        WithdrawChecker.startAlipayAuth(presenter.activity, "riddle",
                                alipayAuthUrl,
                                SimpleCallback { auth ->
                                    presenter.onAlipayAuthorized(auth)
                                },
                                SimpleErrorCallback { message ->
                                    if (!TextUtils.isEmpty(message)) {
                                        StringUtils.showToast(CommonApplication.instance, message)
                                    }
                                })
                    }
                }
        )
        // Preselects the first entry of enableWithdrawTypeList only if withdrawTypeList also marks
        // it enabled; an empty list leaves nothing checked and the presenter's type unchanged.
        val types = withdrawCfg.enableWithdrawTypeList
        if (types.size > 0 && types.get(0) != null &&
                presenter.isWithdrawTypeEnabled(types[0].type)) {
            typeContainer.setCheck(types[0].type)
            showWithdrawLimit(types[0].type)
        }
    }

    override fun showAgentInfo(info: AgentInfo) {
        // The formatted balance is both shown and reused as the max-amount text, so tapping max
        // puts the same two-decimal string into the input that onClick later parses. Each call
        // replaces the previous max listener.
        val balance = StringUtils.formatDecimal(info.balance, 2)
        balanceText.setText(String.format("我的余额%s,", balance))
        maxAmountButton.setOnClickListener { amountInput.setText(balance) }
    }
}
