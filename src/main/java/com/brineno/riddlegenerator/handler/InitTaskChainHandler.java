/*
 * Runs the startup task graph on the main thread and blocks it until the anchor task has finished.
 * startInitChain asks InitTaskCreator to build three named tasks, joins them into a Project
 * between a start marker and an end marker, and marks INIT_COMMON as the anchor in a fresh
 * AnchorsRuntime. It then starts the graph from the start marker. While the anchor is pending, it
 * polls every 10 ms and runs any runnables the tasks queued as blocking. Once the anchor finishes,
 * the remaining queued runnables are handed to the runtime's handler. The class is a lazily
 * created singleton, and as an Observer it does nothing.
 */
package com.brineno.riddlegenerator.handler;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.brineno.libinit.AnchorsRuntime;
import com.brineno.libinit.task.Task;
import com.brineno.libinit.task.project.Project;
import com.brineno.riddlegenerator.inittask.InitTaskCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class InitTaskChainHandler implements Observer<Object> {
    public static InitTaskChainHandler instance;

    public static InitTaskChainHandler getInstance() {
        if (null == instance) {
            synchronized (InitTaskChainHandler.class) {
                if (null == instance) {
                    instance = new InitTaskChainHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void onChanged(Object o) {
    }

    // 开始协议前的任务
    public void startInitChain() {
        Project.TaskFactory taskFactory = new Project.TaskFactory(new InitTaskCreator()); // use his/her own creator.

        Project.Builder builder = new Project.Builder("_init_before_protocol_agreed", taskFactory);
        builder.addTask("INIT_COMMON");
        builder.addTask("INIT_SMS");
        builder.addTask("INIT_UMENG");

        // 组装任务图：连接起始任务并设置优先级
        Task currentTask = builder.current;
        // If no task was added, the start marker links straight to the end marker, so the graph
        // can still finish.
        if (currentTask != null) {
            if (builder.started) {
                builder.startMarker.addSuccessor(currentTask);
            }
        } else {
            builder.startMarker.addSuccessor(builder.endMarker);
        }
        Task startTask = builder.startMarker;
        // Both markers take builder.maxPriority, so the boundary tasks are not ranked below any
        // added task.
        int priority = startTask.priority = builder.maxPriority;
        Task finishTask = builder.endMarker;
        finishTask.priority = priority;
        Project project = builder.project;
        project.startTask = startTask;
        project.finishTask = finishTask;

        Set<String> anchorTaskIds = new HashSet<>();
        new HashMap<>();
        AnchorsRuntime runtime = new AnchorsRuntime(null);
        String[] anchorTaskNames = {"INIT_COMMON"};
        if (anchorTaskNames.length > 0) {
            for (String anchorTaskName : anchorTaskNames) {
                // Null or empty names are skipped, so only real task ids become anchors.
                if (!TextUtils.isEmpty(anchorTaskName)) {
                    anchorTaskIds.add(anchorTaskName);
                }
            }
        }
        // This check runs before any task starts, so calling from a background thread throws
        // without starting anything.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("AnchorsManager.java#start should be invoke on MainThread!");
        }
        runtime.debuggable = false;
        runtime.anchorTaskIds.clear();
        runtime.blockRunnables.clear();
        runtime.taskRuntimeInfos.clear();
        runtime.debuggable = true;
        runtime.addAnchorTasks(anchorTaskIds);
        anchorTaskIds.clear();
        Task firstTask = project.startTask;
        // The runtime must be prepared from the start marker before the marker is started, so
        // every reachable task is known to it first.
        runtime.prepareTasks(firstTask);
        firstTask.start();
        // 等待锚点任务完成，期间执行被阻塞的任务
        while (runtime.hasAnchorTasks()) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            while (!runtime.blockRunnables.isEmpty()) {
                if (!runtime.blockRunnables.isEmpty()) {
                    if (runtime.blockRunnables.size() > 1) {
                        // Queued runnables are sorted by the runtime's comparator before each
                        // removal, so the first one in comparator order runs first.
                        Collections.sort(runtime.blockRunnables, runtime.blockRunnableComparator);
                    }
                    Runnable runnable = runtime.blockRunnables.remove(0);
                    // While an anchor is still pending, the runnable runs synchronously here.
                    // After that, it and every runnable still queued are posted to the handler,
                    // and the queue is cleared, which ends the inner loop.
                    if (runtime.hasAnchorTasks()) {
                        runnable.run();
                        continue;
                    }
                    // 锚点任务已完成，剩余任务交给 Handler 执行
                    runtime.handler.post(runnable);
                    for (Runnable remaining : runtime.blockRunnables) {
                        runtime.handler.post(remaining);
                    }
                    runtime.blockRunnables.clear();
                }
            }
        }
    }

}
