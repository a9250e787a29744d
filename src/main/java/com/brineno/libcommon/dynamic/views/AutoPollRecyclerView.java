/*
 * Scrolls a RecyclerView on its own, moving 2 pixels per tick and reversing when it can no longer
 * scroll horizontally in the current direction. A static Runnable holds the view weakly and
 * reposts itself while both running and canRun are true. start() sets both flags and queues the
 * first tick; stop() clears running and drops the queued tick. Touch pauses polling on press and
 * resumes it on release or cancel once canRun is set.
 */
package com.brineno.libcommon.dynamic.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    public boolean running;
    public boolean canRun;
    public AutoPollTask autoPollTask;
    /**
     * Integer division gives 16 ms, about one frame at 60 Hz.
     */
    public static final long TIME_AUTO_POLL = 1000/60;

    public static class AutoPollTask implements Runnable {

        /**
         * Once the referenced view is gone, run() does nothing and the repost chain ends.
         */
        public final WeakReference<AutoPollRecyclerView> mReference;
        /**
         * Either 1 or -1; it sets the sign of both scroll steps.
         */
        public int scrollDirection = 1;

        public AutoPollTask(AutoPollRecyclerView reference) {
            mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                if (recyclerView.canScrollHorizontally(scrollDirection)) {
                    // With direction -1 this is scrollBy(-2, -2).
                    recyclerView.scrollBy(2 * scrollDirection, 2 * scrollDirection);
                } else {
                    // At an end the tick only flips direction without moving; the following tick
                    // scrolls back the other way.
                    scrollDirection = -scrollDirection;
                }
                // Reposts itself, so the chain continues until running or canRun is false or
                // stop() removes the queued tick.
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press halts the ticks so only the user's finger moves the list.
                if (running) {
                    stop();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // canRun stays true after start() even while stop() has paused polling, so lifting
                // the finger restarts it.
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public void start() {
        // Removing the queued tick first keeps a second start() from running two tick chains at
        // once.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        // Clearing running also stops a tick that has already been dequeued from posting again.
        removeCallbacks(autoPollTask);
    }
}
