/*
 * Turns each of the three task names used by the init chain into a new task instance. Any other
 * name yields null.
 */
package com.brineno.riddlegenerator.inittask;

import com.brineno.libinit.task.Task;
import com.brineno.libinit.task.TaskCreator;

public class InitTaskCreator implements TaskCreator {
    @Override
    public Task createTask(String taskName) {
        if ("INIT_COMMON".equals(taskName)) {
            return new InitCommonTask();
        }
        if ("INIT_SMS".equals(taskName)) {
            return new InitSmsTask("", "");
        }
        if ("INIT_UMENG".equals(taskName)) {
            return new InitUmengTask();
        }
        return null;
    }
}
