/*
 * Shows a contact screen. On creation it tints the status bar, reads the team WeChat value from
 * ConfigStore once, and puts it in a text view. A copy button hands that same value to copyWechat,
 * and the back button finishes the activity.
 */
package com.brineno.riddlegenerator.activity.link

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.ConfigStore

@Route(path = "/pages/link")
class LinkActivity : BaseActivity() {


    private fun copyWechat(wechat: String, view: View) {
        StringUtils.copyToClipboard(wechat, "已复制到剪贴板")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link)

        StatusBarUtil.setColor(this, Color.parseColor("#FF1E26"), 0)
        StatusBarUtil.setDarkMode(this)

        findViewById<View>(R.id.toolbar_back).setOnClickListener(::onBackClick)
        val config = ConfigStore.config
        // When no config is loaded or the field is null, the screen shows and copies an empty
        // string instead of failing.
        val wallArticleTeamWechat = config?.wallArticleTeamWechat ?: ""
        findViewById<TextView>(R.id.wechat).text = wallArticleTeamWechat
        // The lambda captures the value read during onCreate, so a later config change is not seen
        // until the activity is created again.
        findViewById<View>(R.id.copy_btn).setOnClickListener {
            copyWechat(wallArticleTeamWechat, it)
        }

    }

    private fun onBackClick(view: View) {
        finish()
    }
}
