/*
 * Settings screen that shows the app's version name, starts an update check when the version is
 * tapped, and logs the user out after a confirmation dialog. All actions are forwarded to
 * SettingPresenter, which is created in onCreate before any listener can fire.
 */
package com.brineno.riddlegenerator.activity.setting

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.brineno.libcommon.widgets.AppUtil
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R

@Route(path = "/pages/setting")
class SettingActivity : BaseActivity(), Contact.SettingView {
    private lateinit var presenter: SettingPresenter
    private lateinit var logoutBtn: View
    private lateinit var version: TextView

    private fun logout() {
        presenter.logout()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onVersionClick(view: View) {
        presenter.checkUpdate()
    }

    private fun onLogoutClick(view: View) {
        // Only the confirm button calls logout. The cancel action is an empty lambda, so
        // dismissing the dialog leaves the user logged in.
        XPopup.Builder(this)
            .asConfirm("提示",  "确定退出登录吗？",
                "取消", "确定",
                { logout() }, { }, false).show()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // The status bar is tinted with a fixed color parsed from a hex string.
        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#F1F1F8"))
        findViewById<View>(R.id.backBtn).setOnClickListener(this::onBackClick)
        version = findViewById(R.id.txt_version)
        logoutBtn = findViewById(R.id.txt_logout)
        presenter = SettingPresenter(this, this)
        // A version name such as 1.2.0 is shown as v1.2.0. The literal prefix is why the i18n lint
        // check is suppressed.
        version.text = "v${AppUtil.getVersionName(this)}"
        version.setOnClickListener(this::onVersionClick)
        logoutBtn.setOnClickListener(this::onLogoutClick)
    }
}
