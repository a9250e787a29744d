package com.brineno.libinit.task;

import com.brineno.libinit.AnchorsRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One node of the init graph. A task starts once all its predecessors have finished; when it
 * finishes it starts the successors that wait for nothing else.
 */
public abstract class Task implements Runnable {
    public final String name;
    public int priority;
    public AnchorsRuntime runtime;
    public final List<Task> successors = new ArrayList<>();
    private final Set<Task> predecessors = new HashSet<>();
    private final Set<Task> waitingFor = new HashSet<>();
    private boolean started;
    private boolean cancelled;

    public Task(String name) {
        this.name = name;
    }

    /**
     * The work of the task, called with its name. Tasks that only join the graph do nothing.
     */
    public void run(String taskName) {
    }

    public void addSuccessor(Task task) {
        if (task == this || successors.contains(task)) {
            return;
        }
        successors.add(task);
        task.predecessors.add(this);
        task.waitingFor.add(this);
    }

    public void addPredecessor(Task task) {
        task.addSuccessor(this);
    }

    /**
     * Makes the task wait again for all its predecessors.
     */
    public void reset() {
        started = false;
        cancelled = false;
        waitingFor.clear();
        waitingFor.addAll(predecessors);
    }

    /**
     * Does nothing while a predecessor is unfinished or when the task was started already. With a
     * runtime the work is scheduled through it, else it runs on the calling thread.
     */
    public synchronized void start() {
        if (started || !waitingFor.isEmpty()) {
            return;
        }
        started = true;
        if (runtime != null) {
            runtime.schedule(this);
        } else {
            run();
        }
    }

    /**
     * The work is skipped, but the task still finishes so that its successors go on.
     */
    public void cancel(String reason) {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            run(name);
        }
        if (runtime != null) {
            runtime.onTaskFinished(this);
        }
        for (Task successor : new ArrayList<>(successors)) {
            successor.onPredecessorFinished(this);
        }
    }

    private void onPredecessorFinished(Task task) {
        synchronized (this) {
            waitingFor.remove(task);
        }
        start();
    }
}
