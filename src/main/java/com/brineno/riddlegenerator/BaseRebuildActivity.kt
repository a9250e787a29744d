/*
 * Subclasses build their UI in initContent only on a fresh start. Because every saved state is
 * flagged, an activity restored from one finishes and calls onNeedRebuild instead.
 */
package com.brineno.riddlegenerator

import android.os.Bundle

abstract class BaseRebuildActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a restored instance is closed instead of being rebuilt
        if (savedInstanceState != null && savedInstanceState.getBoolean("need_rebuild", false)) {
            finish()
            onNeedRebuild()
        } else {
            initContent(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the flag is part of every saved bundle.
        outState.putBoolean("need_rebuild", true)
        super.onSaveInstanceState(outState)
    }

    open fun onNeedRebuild() {
    }

    abstract fun initContent(savedInstanceState: Bundle?)

}
