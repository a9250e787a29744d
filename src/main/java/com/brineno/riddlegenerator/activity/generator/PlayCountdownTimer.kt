/*
 * Countdown that ticks each second and stops the presenter's playback once the given time has
 * elapsed.
 */
package com.brineno.riddlegenerator.activity.generator

import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer

class PlayCountdownTimer(private val presenter: GeneratorPresenter, millisInFuture: Long) :
    SecondsCountdownTimer(millisInFuture, 1000L) {

    override fun onFinish() {
        presenter.stopPlaying()
    }
}
