/*
 * Turns the SMS SDK's event callbacks into SmsCallback calls on the main thread, and reacts only
 * to event 2. A success calls onSuccess. A failure first reads the Throwable's message as JSON and
 * looks for a known status code, then for a detail text. When it finds neither, it reports a fixed
 * message.
 */
package com.brineno.funcsms;

import android.text.TextUtils;

import cn.smssdk.EventHandler;

import com.qiniu.android.utils.StringUtils;

import org.json.JSONObject;

public final class QidianSmsApiHandler extends EventHandler {
    public final SmsCallback callback;

    public QidianSmsApiHandler(SmsCallback callback) {
        this.callback = callback;
    }

    @Override // cn.smssdk.EventHandler
    public void afterEvent(int event, int result, Object data) {
        Runnable runnable;
        // result -1 marks success; event 2 is the verification code request
        if (result == -1) {
            if (event != 2) {
                return;
            }
            SmsCallback smsCallback = callback;
            // Only the success path checks for a missing callback before posting the call.
            if (smsCallback == null) {
                return;
            }
            runnable = () -> smsCallback.onSuccess();
        } else {
            if (event != 2) {
                return;
            }
            if (data instanceof Throwable) {
                String message = ((Throwable) data).getMessage();
                if (message != null) {
                    try {
                        JSONObject object = new JSONObject(message);
                        // optInt gives 0 when the message has no status, so such a message only
                        // matches when 0 is a key in errorMessages.
                        int status = object.optInt("status");
                        if (SmsConsts$SmsFreqErrorCode.errorMessages.containsKey(status)) {
                            SmsCallback smsCallback = callback;
                            // The lookup runs again inside the main-thread task, which captures
                            // the status and reads the text there.
                            StringUtils.runOnMain(() -> {
                                String errorMessage = SmsConsts$SmsFreqErrorCode.errorMessages.get(status);
                                smsCallback.onFailure(errorMessage);
                            });
                            return;
                        }
                        // optString gives an empty string when there is no detail, and
                        // TextUtils.isEmpty then lets the code fall through to the fixed message.
                        String detail = object.optString("detail");
                        if (!TextUtils.isEmpty(detail)) {
                            SmsCallback smsCallback = callback;
                            StringUtils.runOnMain(() -> smsCallback.onFailure(detail));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached when data is not a Throwable, when its message is null, or when the JSON has
            // neither a known status nor a detail.
            SmsCallback smsCallback = callback;
            runnable = () -> smsCallback.onFailure("发送验证码失败");
        }
        StringUtils.runOnMain(runnable);
    }
}
