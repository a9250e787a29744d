// Stand-in for MobTech's OperationCallback (com.mob.OperationCallback): the answer to a MobSDK call.
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
