/*
 * Shows a centered popup that tracks a watermark-free download in two states. updateProgress shows
 * the ring, the percentage, the cancel button and a message, and showSuccess swaps these for the
 * ok image, the save and close buttons and a fixed message. Views sit in nullable fields set in
 * onCreate and are always reached through safe calls. Cancel pauses and removes the presenter's
 * download task through the callback before closing, while save and close only dismiss. onDismiss
 * restores the progress state so the popup can be shown again.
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
import com.brineno.riddlegenerator.activity.deletewatermark.DeleteWatermarkCancelCallback

/**
 * The callback must be a DeleteWatermarkCancelCallback; onCancelClick casts it and throws for any
 * other CancelCallback.
 */
class DownloadNoWatermarkPopup(context: Context, private val cancelCallback: CancelCallback) : CenterPopupView(context) {
    private var progressView: CircleProgressView? = null
    private var closeView: View? = null
    private var okImage: ImageView? = null
    private var saveText: TextView? = null
    private var statusText: TextView? = null
    private var progressNumText: TextView? = null
    private var cancelText: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_download_no_watermark
    }

    override fun onCreate() {
        progressView = findViewById(R.id.progress)
        statusText = findViewById(R.id.txt_progress)
        progressNumText = findViewById(R.id.txt_progress_num)
        cancelText = findViewById(R.id.txt_cancel)

        progressView?.setCap(Paint.Cap.ROUND)

        val titleText = findViewById<TextView>(R.id.title)

        cancelText?.setOnClickListener { onCancelClick(it) }

        saveText = findViewById(R.id.txt_save)
        okImage = findViewById(R.id.img_ok)
        closeView = findViewById(R.id.img_close)
        closeView?.setOnClickListener { onCloseClick(it) }
        saveText?.setOnClickListener { onSaveClick(it) }

    }

    private fun onSaveClick(it: View) {
        dismiss()
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    fun onCancelClick(it: View) {
        val cancelCallback = cancelCallback as DeleteWatermarkCancelCallback
        val presenter = cancelCallback.presenter
        // Both calls are skipped when the presenter has no download task; the task is paused
        // first, then removed with false passed to remove.
        presenter.downloadTask?.pause()
        presenter.downloadTask?.remove(false)
        dismiss()
    }

    @SuppressLint("")
    fun updateProgress(message: String, progress: Float) {
        // Skipped until onCreate has looked up the views, so progress updates sent earlier are
        // dropped rather than buffered.
        if (!isCreated) {
            return
        }
        progressView?.visibility = View.VISIBLE
        progressNumText?.visibility = View.VISIBLE
        cancelText?.visibility = View.VISIBLE
        statusText?.visibility = View.VISIBLE
        statusText?.text = message
        progressView?.setProgress(progress, false)
        progressNumText?.text = progress.toInt().toString() + "%"
    }

    /**
     * Resets to the progress layout and blanks the message, so the next showing doesn't start on
     * the success screen.
     */
    public override fun onDismiss() {
        progressView?.visibility = View.VISIBLE
        progressNumText?.visibility = View.VISIBLE
        cancelText?.visibility = View.VISIBLE
        saveText?.visibility = View.GONE
        closeView?.visibility = View.GONE
        okImage?.visibility = View.GONE
        statusText?.text = ""
    }

    fun showSuccess() {
        // Like updateProgress, does nothing before onCreate, so an early success call leaves the
        // popup in its progress layout.
        if (!isCreated) {
            return
        }
        progressView?.visibility = View.GONE
        progressNumText?.visibility = View.GONE
        cancelText?.visibility = View.GONE
        saveText?.visibility = View.VISIBLE
        closeView?.visibility = View.VISIBLE
        okImage?.visibility = View.VISIBLE
        statusText?.text = "下载成功！已保存到相册"
    }

    interface CancelCallback

}
