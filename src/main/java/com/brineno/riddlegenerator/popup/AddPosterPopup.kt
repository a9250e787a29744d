/*
 * Shows a centered progress dialog while a poster is generated. onCreate binds the layout's views
 * into lateinit fields, updateProgress pushes a message and percentage into them, and showSuccess
 * swaps the progress widgets for the save, close and confirmation controls. Both update methods
 * check isCreated first, so calls that arrive before onCreate are dropped instead of touching
 * unassigned fields. Cancel reaches a presenter through the callback, flags it cancelled and stops
 * its streaming context before dismissing.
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
import com.brineno.riddlegenerator.activity.addposter.AssertPopupShowCallback

@SuppressLint("ViewConstructor")
class AddPosterPopup(
    context: Context,
    private val cancelCallback: CancelCallback
) : CenterPopupView(context) {

    /**
     * Each view field below is assigned only in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException, which is why the public update methods return while
     * isCreated is false.
     */
    private lateinit var progressView: CircleProgressView
    private lateinit var progressText: TextView
    private lateinit var progressNumText: TextView
    private lateinit var cancelText: TextView
    private lateinit var saveText: TextView
    private lateinit var okImgView: ImageView
    private lateinit var closeView: View

    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_poster
    }

    override fun onCreate() {
        progressView = findViewById(R.id.progress)
        progressText = findViewById(R.id.txt_progress)
        progressNumText = findViewById(R.id.txt_progress_num)
        cancelText = findViewById(R.id.txt_cancel)
        // Draws the ends of the progress arc rounded.
        progressView.setCap(Paint.Cap.ROUND)
        findViewById<TextView>(R.id.txt_tip)

        cancelText.setOnClickListener(this::onCancelClick)
        saveText = findViewById(R.id.txt_save)
        okImgView = findViewById(R.id.img_ok)
        closeView = findViewById(R.id.img_close)
        closeView.setOnClickListener(this::onCloseClick)
        saveText.setOnClickListener(this::onSaveClick)
    }

    private fun onCancelClick(view: View) {
        // The callback is read as an AssertPopupShowCallback to get its presenter, so the instance
        // passed to the constructor must be one.
        val presenter = (cancelCallback as AssertPopupShowCallback).presenter
        // The cancelled flag is set before the stream is stopped, and dismiss() runs only after both.
        presenter.cancelled = true
        presenter.streamingContext.stop()

        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSaveClick(view: View) {
        dismiss()
    }

    fun showSuccess() {
        // Both updates return at once while isCreated is false, leaving every view as it was.
        if (!isCreated) return

        progressView.visibility = View.GONE
        progressNumText.visibility = View.GONE
        cancelText.visibility = View.GONE
        saveText.visibility = View.VISIBLE
        closeView.visibility = View.VISIBLE
        okImgView.visibility = View.VISIBLE
        progressText.text = "生成成功！已保存到相册"
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(message: String, progress: Float) {
        if (!isCreated) return

        progressText.text = message
        progressView.setProgress(progress, false)
        // toInt truncates rather than rounds, so a progress of 42.9 is shown as "42%".
        progressNumText.text = progress.toInt().toString() + "%"
    }

    /**
     * Marker interface with no members; the cancel handler relies on the concrete callback type
     * instead.
     */
    interface CancelCallback;
}
