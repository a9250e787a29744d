/*
 * Shows a centered progress dialog for a generation job. After onCreate has bound the views, the
 * caller drives it through updateProgress, showProgressState and showDoneState. While it is shown,
 * rotateTips chains one-shot timers that swap between two pairs of tip texts, and the chain stops
 * when the popup is detached. Cancel, save and close each dismiss the popup, and cancel and save
 * also notify the callbacks passed in.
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
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.R

class GeneratorPopup(context: Context, val cancelCallback:CancelCallback, val saveCallback: SaveCallback ) :CenterPopupView(context){
    lateinit var progressView:CircleProgressView
    lateinit var progressText: TextView
    lateinit var progressNumText: TextView
    lateinit var cancelText:TextView
    lateinit var tip: TextView
    lateinit var tip2: TextView
    lateinit var saveText: TextView
    lateinit var closeView:View
    lateinit var okImgView: ImageView
    /**
     * Counts tip swaps. Its parity picks which pair of tips is shown next.
     */
    var tipSwitchCount = 0
    /**
     * Holds the pending timer so that a restart or a detach can cancel it.
     */
    var countdownTimer : SecondsCountdownTimer? = null

    fun rotateTips(){
        // Cancels any pending timer first, so repeated calls never leave two chains running.
        countdownTimer?.cancel()
        val countdownTimer = object : SecondsCountdownTimer(3000,3000){
            override fun onFinish() {
                // Post-increment tests the old value. The first swap sees 0 and shows the second
                // pair below, the next sees 1 and shows the first pair, and so on in turn.
                if((tipSwitchCount++) % 2 > 0){
                    tip.text = "云端海量素材"
                    tip2.text = "下载不重复"
                } else {
                    tip.text = "AI混剪合成"
                    tip2.text = "保证100%原创度"
                }
                // Schedules the next swap, so each timer starts its successor until one is
                // cancelled.
                rotateTips()
            }
        }
        countdownTimer.start()
        // The local shadows this field. Storing it here is what lets rotateTips and
        // onDetachedFromWindow cancel it.
        this.countdownTimer = countdownTimer
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_generator
    }

    override fun onDetachedFromWindow() {
        // Stops the tip chain so that no timer keeps writing to this popup's views after it leaves
        // the window.
        countdownTimer?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onCreate() {
        progressView = findViewById(R.id.progress)
        progressText = findViewById(R.id.txt_progress)
        progressNumText = findViewById(R.id.txt_progress_num)
        cancelText = findViewById(R.id.txt_cancel)
        progressView.setCap(Paint.Cap.ROUND)
        tip = findViewById(R.id.txt_tip)
        tip2 = findViewById(R.id.txt_tip_2)
        cancelText.setOnClickListener(this::onCancelClick)
        saveText = findViewById(R.id.txt_save)
        okImgView = findViewById(R.id.img_ok)
        closeView = findViewById(R.id.img_close)
        closeView.setOnClickListener(this::onCloseClick)
        saveText.setOnClickListener(this::onSaveClick)
        // Starts the tip rotation only once every view it writes to has been found.
        rotateTips()
    }


    @SuppressLint("SetTextI18n")
    fun updateProgress(message: String, progress:Float){
        // When isCreated is false, this returns without touching any view.
        if (!isCreated){
            return
        }
        progressText.text = message
        progressView.setProgress(progress,false)
        // toInt truncates toward zero, so a progress of 99.9 shows as 99%.
        progressNumText.text = progress.toInt().toString() + "%"
    }

    fun showProgressState(){
        // As in updateProgress, calls made before onCreate are dropped rather than deferred, so a
        // state set too early is lost.
        if (!isCreated){
            return
        }
        // The progress and done states toggle the same six views in opposite ways, and each clears
        // or replaces the progress message.
        progressView.visibility = View.VISIBLE
        progressNumText.visibility = View.VISIBLE
        cancelText.visibility = View.VISIBLE
        saveText.visibility = View.GONE
        closeView.visibility = View.GONE
        okImgView.visibility = View.GONE
        progressText.text = ""
    }

    fun showDoneState(){
        if (!isCreated){
            return
        }
        progressView.visibility = View.GONE
        progressNumText.visibility = View.GONE
        cancelText.visibility = View.GONE
        saveText.visibility = View.VISIBLE
        closeView.visibility = View.VISIBLE
        okImgView.visibility = View.VISIBLE
        progressText.text = "生成成功！已保存到相册"
    }


    private fun onCancelClick(view:View){
        // The cancel callback runs before dismiss().
        cancelCallback.cancel()
        dismiss()
    }

    private fun onCloseClick(view: View){
        // Close dismisses without calling either callback.
        dismiss()
    }

    private fun onSaveClick(view:View){
        // The save callback runs before dismiss().
        saveCallback.onSave()
        dismiss()
    }

    interface CancelCallback{
        /**
         * Called only from the cancel button.
         */
        fun cancel()
    }

    interface SaveCallback{
        /**
         * Called from the save button, which showDoneState makes visible and showProgressState
         * hides.
         */
        fun onSave()
    }
}
