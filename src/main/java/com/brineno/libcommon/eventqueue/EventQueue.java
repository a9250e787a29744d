/*
 * Runs EventMessage objects one at a time in priority order. put adds messages to a priority
 * blocking queue, and execute takes the message with the smallest priority value and starts it
 * unless one is already underway. Each started message receives a runnable that clears the busy
 * flag and calls execute again, so a message must run that runnable when its work ends or the
 * queue stalls.
 */
package com.brineno.libcommon.eventqueue;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventQueue {
    public final int EXECUTOR_CORE_POOL_SIZE = 10;
    public final int INIT_DEFAULT_CAPACITY = 11;
    public final Executor mThreadPoolExecutor;

    public final PriorityBlockingQueue<EventMessage> mBlockingQueue;
    public boolean mEventUnderway = false;


    public EventQueue() {
        // Fixed pool of 10 threads with zero keep-alive and an unbounded task queue, using
        // EventQueueThreadFactory for its threads.
        mThreadPoolExecutor = new ThreadPoolExecutor(EXECUTOR_CORE_POOL_SIZE, EXECUTOR_CORE_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new EventQueueThreadFactory());
        // Smaller priority numbers come out first, e.g. a message with priority 1 is polled before
        // one with 5; equal priorities have no fixed order.
        mBlockingQueue = new PriorityBlockingQueue<>(INIT_DEFAULT_CAPACITY, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return o1.priority == o2.priority ? 0 : (o1.priority < o2.priority ? -1 : 1);
        });
    }

    public synchronized void execute() {
        // While a message is underway the call returns before polling, so waiting messages stay
        // queued until the completion runnable calls execute again.
        if (mEventUnderway) {
            return;
        }
        EventMessage eventMessage = mBlockingQueue.poll();
        if (eventMessage == null) {
            return;
        }
        // A message that is not ready goes back into the queue and nothing else runs; it is
        // retried only on the next execute call.
        if (!eventMessage.canBeExecute()) {
            put(eventMessage);
            return;
        }
        mEventUnderway = true;
        // The completion hook the message must run to release the busy flag and start the next
        // message.
        eventMessage.runnable = () -> {
            mEventUnderway = false;
            execute();
        };
        eventMessage.execute();
    }

    /**
     * Looks only at waiting messages; the one currently executing was already polled and is not
     * found.
     */
    public boolean has(int what) {
        for (EventMessage message : mBlockingQueue) {
            if (message != null && message.getWhat() == what) {
                return true;
            }
        }
        return false;
    }

    public void put(EventMessage event) {
        mBlockingQueue.put(event);
    }
}
