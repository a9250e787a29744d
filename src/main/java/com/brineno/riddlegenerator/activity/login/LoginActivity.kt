/*
 * Login screen with two modes: SMS verification code and password. Text watchers on the inputs
 * enable or disable the login buttons. Clicks pass the mobile number with the code or password to
 * LoginPresenter, which answers through the LoginContact.LoginView callbacks below. onCreate must
 * inject route extras before it reads showToolbarBack, and must bind every view before attaching
 * listeners or setting the first state.
 */
package com.brineno.riddlegenerator.activity.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.noober.background.drawable.DrawableCreator
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.home.HomeActivity

@Route(path = "/pages/login")
class LoginActivity : BaseActivity(), LoginContact.LoginView {

    companion object {
        /**
         * Starts the screen with a plain explicit intent that carries no "/app/showToolback"
         * extra, so showToolbarBack keeps its default of false and the back button stays hidden.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    /**
     * Built during field initialisation, before onCreate runs, and given this activity in both
     * arguments.
     */
    val presenter = LoginPresenter(this, this)

    @JvmField
    @Autowired(name = "/app/showToolback")
    var showToolbarBack = false

    /**
     * These lateinit views are assigned in onCreate. Touching any of them earlier, for example
     * from a presenter callback, throws UninitializedPropertyAccessException.
     */
    lateinit var mobileInput: EditText
    lateinit var mobileClearBtn: View
    lateinit var verifyCodeInput: EditText
    lateinit var passwordInput: EditText

    lateinit var smsTitle: TextView
    lateinit var smsLayout: View
    lateinit var smsTextView: TextView
    lateinit var loginBySms: View
    lateinit var loginBtn: TextView

    lateinit var passwordTitle: TextView
    lateinit var passwordSetTip: View
    lateinit var passwordLayout: View
    lateinit var loginByPassword: View
    lateinit var loginPasswordBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        QidianRouter.getInstance().arouter.inject(this)

        StatusBarUtil.setLightMode(this)

        val backBtn = findViewById<View>(R.id.toolbar_back)
        backBtn.setOnClickListener(::onBackClick)
        backBtn.visibility = if (showToolbarBack) View.VISIBLE else View.GONE

        mobileInput = findViewById(R.id.edt_phone)
        mobileClearBtn = findViewById(R.id.img_phone_clear)
        verifyCodeInput = findViewById(R.id.edt_sms_code)
        smsTextView = findViewById(R.id.txt_sms_code)
        loginBtn = findViewById(R.id.login_sms)
        loginPasswordBtn = findViewById(R.id.login_password)
        passwordInput = findViewById(R.id.edt_password)
        passwordTitle = findViewById(R.id.txt_password_title)
        passwordLayout = findViewById(R.id.linear_password)
        smsTitle = findViewById(R.id.txt_sms_title)
        smsLayout = findViewById(R.id.linear_sms)
        loginBySms = findViewById(R.id.txt_login_by_sms)
        loginByPassword = findViewById(R.id.txt_login_by_password)
        passwordSetTip = findViewById(R.id.txt_password_tip)

        // On every edit the clear button is hidden when the field is empty; INVISIBLE keeps its
        // layout space. The button state is then worked out again.
        mobileInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val text = mobileInput.text.toString()
                mobileClearBtn.visibility = if(text.isEmpty()) View.INVISIBLE else View.VISIBLE
                updateLoginButtons()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        })

        mobileClearBtn.setOnClickListener(::onClearMobileClick)

        // Code edits also trigger a re-check, although updateLoginButtons looks only at the mobile
        // field.
        verifyCodeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateLoginButtons()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        })

        smsTextView.setOnClickListener(::onSendCodeClick)

        loginBtn.setOnClickListener(::onSmsLoginClick)

        loginPasswordBtn.setOnClickListener(::onPasswordLoginClick)

        loginBySms.setOnClickListener(::onSwitchToSmsClick)
        loginByPassword.setOnClickListener(::onSwitchToPasswordClick)

        // This runs after the listeners are attached, because Android's setOnClickListener makes a
        // view clickable again. Called earlier, the disabled state would be undone. Both buttons
        // start disabled, and the screen opens in SMS mode.
        disableLoginButtons()
        showLoginMode(true)
    }

    /**
     * Enables both buttons as soon as the mobile field is non-empty, whatever the code or password
     * holds. A single typed "1" is enough. New drawables are built on every call.
     */
    private fun updateLoginButtons() {
        val mobile = mobileInput.text.toString()
        if (mobile.isNotEmpty()) {
            loginBtn.isClickable = true
            loginBtn.background = DrawableCreator.Builder()
                    .setGradientColor(
                            Color.parseColor("#FF0059"),
                            Color.parseColor("#FF002D")
                    )
                    .setGradientAngle(150)
                    .setCornersRadius(UiUtil.dp2px(this, 4f))
                    .build()
            // The hex literal exceeds Int range, so Kotlin types it as Long. toInt() keeps its 32
            // bits as the ARGB Int that setTextColor expects.
            loginBtn.setTextColor(0xffffffff.toInt())
            loginPasswordBtn.isClickable = true
            loginPasswordBtn.background = DrawableCreator.Builder()
                    .setGradientColor(
                            Color.parseColor("#FF0059"),
                            Color.parseColor("#FF002D")
                    )
                    .setGradientAngle(150)
                    .setCornersRadius(UiUtil.dp2px(this, 4f))
                    .build()
            loginPasswordBtn.setTextColor(0xffffffff.toInt())
        } else {
            disableLoginButtons()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onClearMobileClick(view: View) {
        // Emptying the field fires the mobile watcher, which hides this clear button and disables
        // both login buttons.
        mobileInput.setText(null)
    }

    private fun onSendCodeClick(view: View) {
        val mobile = mobileInput.text.toString()
        // Only an empty number is rejected here. Any other content goes to the presenter
        // unchecked.
        if (mobile.isEmpty()) {
            StringUtils.showToast(CommonApplication.instance, "请输入手机号")
            return
        }
        presenter.sendVerifyCode(mobile)
    }

    private fun onSmsLoginClick(it: View) {
        val mobile = mobileInput.text.toString()
        val verifyCode = verifyCodeInput.text.toString()
        // No local check on the code; an empty code reaches the presenter as "".
        presenter.loginWithVerifyCode(mobile, verifyCode)

    }

    private fun onPasswordLoginClick(it: View) {
        val mobile = mobileInput.text.toString()
        val password = passwordInput.text.toString()
        // Like the SMS path, this passes the password as typed, including an empty one.
        presenter.loginWithPassword(mobile, password)
    }

    private fun onSwitchToSmsClick(it: View) {
        showLoginMode(true)
    }

    private fun onSwitchToPasswordClick(it: View) {
        showLoginMode(false)
    }

    /**
     * Gives both buttons the grey look and stops them taking clicks. It is public, so code outside
     * this class can call it too.
     */
    fun disableLoginButtons() {
        loginBtn.isClickable = false
        loginBtn.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#EEEEEE"))
                .setCornersRadius(UiUtil.dp2px(this, 4f))
                .build()
        loginBtn.setTextColor(Color.parseColor("#3F3F3F"))
        loginPasswordBtn.isClickable = false
        loginPasswordBtn.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#EEEEEE"))
                .setCornersRadius(UiUtil.dp2px(this, 4f))
                .build()
        loginPasswordBtn.setTextColor(Color.parseColor("#3F3F3F"))
    }

    /**
     * Each mode shows its own title, inputs and button, plus a link to the other mode. The
     * password tip uses INVISIBLE, so the layout height stays the same in SMS mode. Switching mode
     * leaves the buttons' enabled state unchanged.
     */
    fun showLoginMode(loginBySms: Boolean) {
        smsTitle.visibility = if (loginBySms) View.VISIBLE else View.GONE
        smsLayout.visibility = if (loginBySms) View.VISIBLE else View.GONE
        this.loginByPassword.visibility = if (loginBySms) View.VISIBLE else View.GONE
        this.loginBySms.visibility = if (loginBySms) View.GONE else View.VISIBLE
        passwordTitle.visibility = if (loginBySms) View.GONE else View.VISIBLE
        passwordLayout.visibility = if (loginBySms) View.GONE else View.VISIBLE
        loginBtn.visibility = if (loginBySms) View.VISIBLE else View.GONE
        loginPasswordBtn.visibility = if (loginBySms) View.GONE else View.VISIBLE
        passwordSetTip.visibility = if (loginBySms) View.INVISIBLE else View.VISIBLE
    }

    override fun setLoginEnabled(enabled: Boolean) {
        // Only the send-code view is toggled. The two login buttons keep whatever state
        // updateLoginButtons gave them.
        smsTextView.isClickable = enabled
    }

    override fun onLoginComplete() {
        // Finishing after starting HomeActivity takes the login screen off the back stack, so Back
        // from home does not return here.
        HomeActivity.start(this)
        finish()
    }

    override fun showLoginError(text: String) {
        // The error text replaces the send-code view's label rather than appearing in a separate
        // view.
        smsTextView.text = text
    }
}
