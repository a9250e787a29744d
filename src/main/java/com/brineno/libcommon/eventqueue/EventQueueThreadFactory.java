package com.brineno.libcommon.eventqueue;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the event queue's threads and keeps them from blocking the app's exit.
 */
public class EventQueueThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "EventQueue-" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
