package com.brineno.riddlegenerator.handler

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.brineno.funcwebview.core.TraderFragment

/**
 * Opens a page in a TraderFragment the user does not see: a 1 px container added to the
 * activity's content view. Callable from any thread; the fragment is added on the main thread.
 */
object AddHiddenH5Handler {

    /**
     * Loads a third-party page (a payment page) with its referer.
     */
    fun openHiddenThirdH5(context: Context, url: String?, referer: String?, callback: TraderFragment.OpenThirdCallback) {
        val args = Bundle()
        args.putString("trader__url", url)
        args.putString("trader__referer", referer)
        val fragment = TraderFragment()
        fragment.arguments = args
        fragment.setOpenThirdCallback(callback)
        addHidden(context as FragmentActivity, fragment)
    }

    /**
     * Loads a share page with the scripts that find its video; the page reports the video url
     * or its absence to callback.
     */
    fun openHiddenDyCrawler(
        context: Context, url: String, id: String?, userAgent: String?, shareText: String?,
        jsInject: List<String>, callback: TraderFragment.DyVideoCallback
    ) {
        val args = Bundle()
        args.putString("trader__url", url)
        args.putString("trader__id", id)
        args.putString("trader__user_agent", userAgent)
        args.putString("trader__share_text", shareText)
        args.putStringArrayList("trader__js_list", ArrayList(jsInject))
        val fragment = TraderFragment()
        fragment.arguments = args
        fragment.setDyVideoCallback(callback)
        addHidden(context as FragmentActivity, fragment)
    }

    private fun addHidden(activity: FragmentActivity, fragment: TraderFragment) {
        Handler(Looper.getMainLooper()).post {
            val container = FrameLayout(activity)
            container.id = View.generateViewId()
            activity.findViewById<ViewGroup>(android.R.id.content).addView(container, 1, 1)
            activity.supportFragmentManager.beginTransaction()
                .add(container.id, fragment)
                .commitAllowingStateLoss()
        }
    }
}
