/*
 * Declares an empty listener interface with no methods for task code.
 */
package com.brineno.libinit.task.listener;

public interface TaskListener {
}
