package com.brineno.libinit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brineno.libinit.task.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs an init graph on the main thread. While anchor tasks are unfinished, ready tasks queue in
 * blockRunnables for the starter to run at once; afterwards they are posted to the handler.
 */
public class AnchorsRuntime {
    public boolean debuggable;
    public final Set<String> anchorTaskIds = Collections.synchronizedSet(new HashSet<>());
    public final List<Runnable> blockRunnables = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Task> taskRuntimeInfos = new HashMap<>();
    /** Higher priority first. */
    public final Comparator<Runnable> blockRunnableComparator =
            (a, b) -> Integer.compare(((Task) b).priority, ((Task) a).priority);
    public final Handler handler;

    /**
     * A null handler means the main looper's.
     */
    public AnchorsRuntime(Handler handler) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void addAnchorTasks(Set<String> taskIds) {
        anchorTaskIds.addAll(taskIds);
    }

    /**
     * Attaches every task reachable from first to this runtime. Anchors naming no task of the
     * graph are dropped, since nothing would ever finish them.
     */
    public void prepareTasks(Task first) {
        List<Task> pending = new ArrayList<>();
        pending.add(first);
        while (!pending.isEmpty()) {
            Task task = pending.remove(pending.size() - 1);
            if (task.runtime == this) {
                continue;
            }
            task.runtime = this;
            taskRuntimeInfos.put(task.name, task);
            pending.addAll(task.successors);
        }
        anchorTaskIds.retainAll(taskRuntimeInfos.keySet());
    }

    public boolean hasAnchorTasks() {
        return !anchorTaskIds.isEmpty();
    }

    public void schedule(Task task) {
        if (hasAnchorTasks()) {
            blockRunnables.add(task);
        } else {
            handler.post(task);
        }
    }

    public void onTaskFinished(Task task) {
        if (debuggable) {
            Log.d("AnchorsRuntime", "task finished: " + task.name);
        }
        anchorTaskIds.remove(task.name);
    }
}
