package com.brineno.libinit.task;

/**
 * Makes the task registered under a name, or null for an unknown name.
 */
public interface TaskCreator {
    Task createTask(String taskName);
}
