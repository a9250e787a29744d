/*
 * Lets the user set a password: it shows the allowed length range, sends the typed text to
 * PasswordSetPresenter on confirm, and shows a hint that the presenter supplies. onCreate binds
 * every view and creates the presenter before either is used. It then asks the presenter to load
 * the current state, which comes back through showPasswordError.
 */
package com.brineno.riddlegenerator.activity.passwordset

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.ConfigStore

@Route(path = "/pages/passwordSet")
class PasswordSetActivity : BaseActivity(), Contact.PasswordView {
    lateinit var rule: TextView
    lateinit var editText: EditText
    lateinit var confirm: TextView
    lateinit var hintView: TextView
    lateinit var presenter: PasswordSetPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_set)

        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#F1F1F8"))
        findViewById<View>(R.id.iv_bar_title_back_white).setOnClickListener {
            onBackClick(
                it
            )
        }
        rule = findViewById(R.id.txt_password_rule)
        editText = findViewById(R.id.et_password)
        confirm = findViewById(R.id.txt_confirm)
        hintView = findViewById(R.id.tv_password_set_hint)
        presenter = PasswordSetPresenter(this, this)
        // Falls back to 6 and 16 when the config or its fields are null, so the label reads 6-16
        // until a startup config has been cached.
        val ruleString = StringBuilder("")
            .append(ConfigStore.config?.wallGeneratorPasswordLenMin ?: 6).append('-')
            .append((ConfigStore.config?.wallGeneratorPasswordLenMax ?: 16)).append("").toString()
        rule.text = ruleString
        confirm.setOnClickListener { onConfirmClick(it) }
        presenter.loadPassword()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onConfirmClick(view: View) {
        val password = editText.text.toString()
        presenter.setPassword(password)
    }

    override fun showPasswordError(pwd: String) {
        // An empty value clears the hint, so a null password from the server, which loadPassword
        // turns into an empty string, leaves nothing shown.
        if (pwd.isEmpty()) {
            hintView.text = ""
        } else {
            val hint = "" + pwd
            hintView.text = hint
        }
    }
}
