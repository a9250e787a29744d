/*
 * Startup screen that runs PreparePresenter's device and user checks and then routes to the next
 * screen. The presenter calls showLoading to open the welcome or login screen, showRetry to open
 * the home screen, and hideLoading to swap in the failure layout. The failure layout's button
 * restarts the checks.
 */
package com.brineno.riddlegenerator.activity.prepare

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.home.HomeActivity
import com.brineno.riddlegenerator.activity.login.LoginActivity
import com.brineno.riddlegenerator.activity.welcome.WelcomeActivity
import com.tencent.mmkv.MMKV

class PrepareActivity : BaseActivity(), PrepareContact.PrepareView {
    lateinit var initView: LinearLayout
    lateinit var initFailView: LinearLayout
    lateinit var retryBtnView: View

    val presenter = PreparePresenter(this, this)

    override fun showLoading() {
        // The welcome screen is shown only once; afterwards the login screen opens
        val had = MMKV.defaultMMKV().decodeString("welcome")?.let { Gson().fromJson(it, Boolean::class.java) } ?: false
        if (had) {
            LoginActivity.start(this)
        } else {
            WelcomeActivity.start(this)
            MMKV.defaultMMKV().encode("welcome", Gson().toJson(true))
        }
        finish()
    }

    private fun onRetryClick(view: View) {
        // Puts the progress layout back before the checks restart, undoing what hideLoading did.
        initView.visibility = View.VISIBLE
        initFailView.visibility = View.GONE
        presenter.initDevice()
    }

    override fun hideLoading() {
        initView.visibility = View.GONE
        initFailView.visibility = View.VISIBLE
    }

    override fun showRetry() {
        HomeActivity.start(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prepare)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        initView = findViewById(R.id.linear_init)
        initFailView = findViewById(R.id.linear_init_failure)
        retryBtnView = findViewById(R.id.txt_failure_btn)
        retryBtnView.setOnClickListener { onRetryClick(it) }
        presenter.initDevice()
    }
}
