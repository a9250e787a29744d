/*
 * Runnable that carries the EventQueue it belongs to, for subclasses to reach in run.
 */
package com.brineno.libcommon.eventqueue;

public abstract class EventRunnable implements Runnable {
    public EventQueue eventQueue;

    public EventRunnable(EventQueue eventQueue) {
        this.eventQueue = eventQueue;
    }
}
