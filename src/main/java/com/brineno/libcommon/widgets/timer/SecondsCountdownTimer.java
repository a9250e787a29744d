package com.brineno.libcommon.widgets.timer;

/**
 * Countdown timer whose durations are given in milliseconds (ticks are usually whole seconds).
 */
public abstract class SecondsCountdownTimer extends BaseCountdownTimer {

    public SecondsCountdownTimer(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }
}
