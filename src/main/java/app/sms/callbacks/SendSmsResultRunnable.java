/*
 * Deferred success report: when run, it calls onSuccess on the captured SmsCallback, which takes
 * no arguments.
 */
package app.sms.callbacks;

import com.brineno.funcsms.SmsCallback;

public final class SendSmsResultRunnable implements Runnable {
    private final SmsCallback callback;
    private final String phone;

    /**
     * Neither argument is checked here; a null callback shows up as a NullPointerException only
     * once run executes.
     */
    public SendSmsResultRunnable(SmsCallback smsCallback, String phone) {
        this.callback = smsCallback;
        this.phone = phone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SmsCallback smsCallback = this.callback;
        String phone = this.phone;
        smsCallback.onSuccess();
    }
}
