/*
 * Builds projects, which act as a single Task in a task graph: a Project hands edge, reset and
 * start calls to its inner start and finish tasks. Builder gets tasks by name from a TaskFactory.
 * The factory caches what its TaskCreator returns, so one name yields one Task. Each added task
 * gets the builder's end marker as a successor, and the highest task priority seen is tracked.
 */
package com.brineno.libinit.task.project;

import com.brineno.libinit.task.Task;
import com.brineno.libinit.task.TaskCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * Edge calls are forwarded: successors attach to finishTask and predecessors to startTask.
 */
public class Project extends Task {
    public Task startTask;
    public Task finishTask;

    /**
     * startTask and finishTask must be set before any edge, reset or start call.
     */
    private Project(String name) {
        super(name);
    }

    @Override
    public void addSuccessor(Task task) {
        finishTask.addSuccessor(task);
    }

    @Override
    public void addPredecessor(Task task) {
        startTask.addPredecessor(task);
    }

    @Override
    public void reset() {
        // Clears the project's own Task state before resetting both inner tasks.
        super.reset();
        startTask.reset();
        finishTask.reset();
    }

    @Override
    public synchronized void start() {
        // Starting a project runs only startTask and skips Task's own start.
        startTask.start();
    }

    @Override
    public void cancel(String reason) {
        // cancelling a project is a no-op
    }

    public static class CriticalTask extends Task {

        public CriticalTask(String name) {
            super(name);
        }

        @Override
        public void cancel(String reason) {
            //cancel is not allowed
        }
    }

    public static class TaskFactory {
        public final TaskCreator creator;
        public final Map<String, Task> cache = new HashMap<>();

        public TaskFactory(TaskCreator creator) {
            this.creator = creator;
        }

        /**
         * Synchronized so that two threads asking for the same uncached name do not both call the
         * creator. A null task from the creator is stored but counts as a miss on the next lookup.
         */
        public synchronized Task getOrCreateTask(String taskName) {
            Task task = cache.get(taskName);

            if (task != null) {
                return task;
            }

            task = creator.createTask(taskName);
            cache.put(taskName, task);
            return task;
        }
    }

    public static class Builder {
        public final Project project;
        public boolean started = false;
        public Task current;
        public final TaskFactory factory;
        public int maxPriority = 0;

        public final Task startMarker;
        public final Task endMarker;

        public Builder(String projectName, TaskFactory factory) {
            project = new Project(projectName);
            this.factory = factory;
            long time = System.currentTimeMillis();
            // Both markers share one timestamp, so project "boot" built at 1000 gets
            // "boot_start(1000)" and "boot_end(1000)". Being CriticalTasks, they ignore cancel.
            startMarker = new CriticalTask(projectName + "_start(" + time + ")");
            endMarker = new CriticalTask(projectName + "_end(" + time + ")");
        }

        public Builder addTask(String taskName) {
            Task t = this.factory.getOrCreateTask(taskName);

            if (t.priority > maxPriority) {
                maxPriority = t.priority;
            }

            // The cache hands back the same Task already fetched as t.
            Task task = this.factory.getOrCreateTask(taskName);

            // The first call finds started false and links nothing. On later calls the previously
            // added task becomes a successor of startMarker. For example, adding A then B links A
            // under startMarker, while B is not linked there yet.
            if (started) {
                if (this.current != null) {
                    startMarker.addSuccessor(this.current);
                }
            }

            this.current = task;
            this.started = true;

            // Every added task, including the most recent one, gets endMarker as a successor.
            current.addSuccessor(endMarker);

            return this;
        }
    }
}
