/*
 * Task subclass created with a null name, whose cancel throws a NullPointerException.
 */
package com.brineno.libinit.task.lock;

import com.brineno.libinit.task.Task;

public class LockableTask extends Task {

    @Override
    public void cancel(String reason) {
        throw null;
    }

    protected LockableTask() {
        super(null);
    }
}
