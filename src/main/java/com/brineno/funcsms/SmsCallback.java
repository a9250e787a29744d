/*
 * Reports an SMS operation's outcome: onSuccess, or onFailure carrying a message.
 */
package com.brineno.funcsms;

public interface SmsCallback {
    void onSuccess();

    void onFailure(String message);
}
