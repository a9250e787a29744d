package app.sms.callbacks;

import com.brineno.funcsms.SmsCallback;
import com.brineno.riddlegenerator.activity.login.LoginPresenter$sendSms$1;

/**
 * Reports failure when run. The callback must be a LoginPresenter$sendSms$1, or a
 * ClassCastException is thrown.
 */
public final class SmsCallbackRunnable implements Runnable {
    private final SmsCallback callback;

    public SmsCallbackRunnable(SmsCallback smsCallback) {
        this.callback = smsCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((LoginPresenter$sendSms$1) this.callback).onFailed();
    }
}
