/*
 * Shows a help screen: the layout gets a white status bar in default mode, a close control that
 * finishes the activity, and a HelpFragment hosted in fragment_container.
 */
package com.brineno.riddlegenerator.activity.help

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.fragment.HelpFragment

@Route(path = "/pages/help")
class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        StatusBarUtil.applyStatusBarColor(this, Color.WHITE, 0)
        StatusBarUtil.setStatusBarDefaultMode(this)

        // The close view must exist in activity_help, because calling setOnClickListener on a null
        // result would throw.
        findViewById<View>(R.id.close).setOnClickListener(this::closeOnClick)

        // A fresh HelpFragment is added to fragment_container on first creation only; a restored one is kept.
        if (savedInstanceState == null) {
            val helpFragment = HelpFragment.newInstance()
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_container, helpFragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * Finishing removes this screen and returns to the activity below it on the back stack.
     */
    private fun closeOnClick(view: View) {
        finish()
    }
}
