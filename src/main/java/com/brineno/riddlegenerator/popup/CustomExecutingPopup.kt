/*
 * Shows a centered progress popup for a running custom-link job. The caller builds it with a
 * cancel callback, then calls showProgress repeatedly to push a title, status message and
 * percentage into the views bound in onCreate. Cancel stops the presenter's link handler through
 * the callback and closes the popup, while save and close only dismiss it. onDismiss puts the
 * views back into their in-progress state, so a reused instance opens showing progress again.
 */
package com.brineno.riddlegenerator.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.libcommon.view.CircleProgressView
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.customlink.CustomLinkCancelCallback

/**
 * cancelCallback is typed as the empty CancelCallback interface, but onCancelClick requires it to
 * be a CustomLinkCancelCallback, because the cast there throws for any other implementation.
 */
class CustomExecutingPopup(context: Context, private val cancelCallback: CancelCallback) : CenterPopupView(context) {
    private lateinit var progressView: CircleProgressView
    private lateinit var closeView: View
    private lateinit var okImgView: ImageView
    private lateinit var saveText: TextView
    private lateinit var progressText: TextView
    private lateinit var progressNumText: TextView
    private lateinit var cancelText: TextView
    private lateinit var titleText: TextView

    override fun getImplLayoutId(): Int {
        return R.layout.popup_custom_executing
    }

    override fun onCreate() {
        progressView = findViewById(R.id.progress)
        progressText = findViewById(R.id.txt_progress)
        progressNumText = findViewById(R.id.txt_progress_num)
        cancelText = findViewById(R.id.txt_cancel)

        progressView.setCap(Paint.Cap.ROUND)

        titleText = findViewById(R.id.title)

        cancelText.setOnClickListener { onCancelClick(it) }

        saveText = findViewById(R.id.txt_save)
        okImgView = findViewById(R.id.img_ok)
        closeView = findViewById(R.id.img_close)
        closeView.setOnClickListener { onCloseClick(it) }
        saveText.setOnClickListener { onSaveClick(it) }

    }

    private fun onSaveClick(it: View) {
        dismiss()
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    fun onCancelClick(it: View) {
        val cancelCallback = cancelCallback
        cancelCallback as CustomLinkCancelCallback
        cancelCallback.presenter.linkHandler?.cancel()
        // Clearing linkHandler after cancelling means a second press, or any later check by the
        // presenter, finds no handler and does nothing.
        cancelCallback.presenter.linkHandler = null
        dismiss()
    }

    @SuppressLint("")
    fun showProgress(title: String, message: String, progress: Float) {
        // Returns early until onCreate has run, because the lateinit views are not assigned before
        // then and reading them would throw.
        if (!isCreated) {
            return
        }
        progressView.visibility = View.VISIBLE
        progressNumText.visibility = View.VISIBLE
        cancelText.visibility = View.VISIBLE
        progressText.visibility = View.VISIBLE
        titleText.text = title
        progressText.text = message
        progressView.setProgress(progress, false)
        // The ring takes the raw float, while the label truncates it, so 42.9f shows as 42%.
        progressNumText.text = progress.toInt().toString() + "%"
    }

    public override fun onDismiss() {
        progressView.visibility = View.VISIBLE
        progressNumText.visibility = View.VISIBLE
        cancelText.visibility = View.VISIBLE
        saveText.visibility = View.GONE
        closeView.visibility = View.GONE
        okImgView.visibility = View.GONE
        progressText.text = ""
    }

    interface CancelCallback {

    }

}
