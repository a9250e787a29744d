/*
 * Shows the VIP success screen, opened through the router path /pages/vipSuccess. It returns
 * nothing to its caller, and every click handler just finishes it.
 */
package com.brineno.riddlegenerator.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R

@Route(path = "/pages/vipSuccess")
class VipSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_success)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        // tv_btn is wired to onCloseClick and close to onDoneClick; both finish the activity.
        findViewById<View>(R.id.tv_btn).setOnClickListener { onCloseClick(it) }
        findViewById<View>(R.id.close).setOnClickListener { onDoneClick(it) }
    }

    fun onCloseClick(v: View) {
        finish()
    }

    fun onDoneClick(v: View) {
        finish()
    }
}
