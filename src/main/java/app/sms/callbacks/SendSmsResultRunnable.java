package app.sms.callbacks;

import com.brineno.funcsms.SmsCallback;
import com.brineno.riddlegenerator.activity.login.LoginPresenter$sendSms$1;

/**
 * When run, reports a sent SMS for the phone number captured at construction.
 */
public final class SendSmsResultRunnable implements Runnable {
    private final SmsCallback callback;
    private final String phone;

    public SendSmsResultRunnable(SmsCallback smsCallback, String phone) {
        this.callback = smsCallback;
        this.phone = phone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only works with LoginPresenter$sendSms$1 callbacks. Any other SmsCallback type throws
        // ClassCastException.
        SmsCallback smsCallback = this.callback;
        String phone = this.phone;
        ((LoginPresenter$sendSms$1) smsCallback).onSent(phone);
    }
}
