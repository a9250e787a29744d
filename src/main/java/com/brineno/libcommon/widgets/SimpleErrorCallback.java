/*
 * Callback that receives an error message string.
 */
package com.brineno.libcommon.widgets;

public interface SimpleErrorCallback {
    void onError(String message);
}
