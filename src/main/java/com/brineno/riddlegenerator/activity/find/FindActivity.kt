/*
 * Hosts FindFragment on a screen with a white status bar in its default mode and a back button
 * that closes the activity.
 */
package com.brineno.riddlegenerator.activity.find

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.fragment.find.FindFragment

@Route(path = "/pages/find")
class FindActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find)
        StatusBarUtil.applyStatusBarColor(this, Color.WHITE, 0)
        StatusBarUtil.setStatusBarDefaultMode(this)
        findViewById<View>(R.id.back).setOnClickListener { onBackClick(it) }
        // A new FindFragment is created only on the first onCreate; on recreation the
        // restored one is kept.
        if (savedInstanceState == null) {
            val fragment = FindFragment.newInstance()
            // The fragment goes into rootViewGroup, and commit only schedules the transaction, so
            // the fragment is attached a moment after onCreate returns.
            supportFragmentManager.beginTransaction().add(R.id.rootViewGroup, fragment).commit()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
