package com.brineno.libcommon.widgets;

/**
 * Result of an operation: onOk with its data, or onError.
 */
public interface SimpleCallback2 {
    void onOk(Object data);

    void onError();
}
