/*
 * Shows the welcome screen, which opens through its router path or the start helper, and hands off
 * to the login screen from its enter button.
 */
package com.brineno.riddlegenerator.activity.welcome

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.login.LoginActivity

@Route(path = "/pages/welcome")
class WelcomeActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, WelcomeActivity::class.java)
            activity.startActivity(intent)
        }
    }

    fun onLoginClick(view: View) {
        LoginActivity.start(this)
        // Closing the welcome screen after launching login keeps it off the back stack, so
        // pressing back from login does not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#F4F5F8"))

        findViewById<View>(R.id.btn_enter).setOnClickListener { onLoginClick(it) }
    }
}
