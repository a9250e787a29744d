/*
 * Deferred failure report: running it passes a fixed message to onFailure of the SmsCallback
 * captured at construction.
 */
package app.sms.callbacks;

import com.brineno.funcsms.SmsCallback;

/**
 * Reports failure when run.
 */
public final class SmsCallbackRunnable implements Runnable {
    private final SmsCallback callback;

    public SmsCallbackRunnable(SmsCallback smsCallback) {
        this.callback = smsCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onFailure("发送验证码失败");
    }
}
