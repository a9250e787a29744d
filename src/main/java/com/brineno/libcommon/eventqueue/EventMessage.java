/*
 * Base for queued events: what identifies the kind of event, priority orders it in the queue, and
 * subclasses decide readiness, run the work and react to completion; runnable is set by the queue
 * before execute runs.
 */
package com.brineno.libcommon.eventqueue;

public abstract class EventMessage {
    public int what;
    public int priority;

    public Object object;
    public Runnable runnable;

    public EventMessage() {
    }

    public EventMessage(int what, int priority) {
        this.what = what;
        this.priority = priority;
    }

    public EventMessage(int what, int priority, Object object) {
        this.what = what;
        this.priority = priority;
        this.object = object;
    }

    public int getWhat() {
        return what;
    }

    public abstract boolean canBeExecute();

    public abstract void execute();

    public abstract void executeOk();
}
