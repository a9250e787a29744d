/*
 * Counts down on the main thread. start records an end time on the elapsedRealtime clock and posts
 * tick to a main-looper Handler. Each tick computes the time left, calls onTick and posts itself
 * again, or calls onFinish once and stops when time is up. cancel sets a flag and removes the
 * pending tick, and start can be called again to restart.
 */
package com.brineno.libcommon.widgets.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down millisInFuture on the main thread: onTick(millis left) every interval, then onFinish().
 */
public abstract class BaseCountdownTimer {

    private final long millisInFuture;
    private final long interval;
    private long stopTime;
    private boolean cancelled;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (BaseCountdownTimer.this) {
                if (cancelled) {
                    return;
                }
                // Worked out from the clock on each run, so late handler delays do not add up.
                long left = stopTime - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    cancelled = true;
                    onFinish();
                    return;
                }
                onTick(left);
                // The next delay is at most the time left: with a 1000 ms interval and 300 ms left
                // it waits 300 ms, so onFinish is not late.
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public BaseCountdownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public synchronized BaseCountdownTimer start() {
        cancelled = false;
        // A restart removes the pending tick first so two tick chains never run at once.
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }
}
