package com.brineno.libcommon.widgets.timer;

/**
 * Countdown timer whose durations are given in milliseconds (ticks are usually whole seconds).
 * Subclasses override either onTick(millis left) or, when the time left does not matter, onTick().
 */
public abstract class SecondsCountdownTimer extends BaseCountdownTimer {

    public SecondsCountdownTimer(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        onTick();
    }

    public void onTick() {
    }
}
