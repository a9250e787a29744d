/*
 * Callback that receives a string result on success.
 */
package com.brineno.libcommon.widgets;

public interface SimpleCallback {
    void onSuccess(String data);
}
