package app.webview.errors;

import com.qiniu.android.utils.StringUtils;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.widgets.SimpleErrorCallback;

/**
 * Stateless shared callback. It forwards each message to StringUtils.showToast together with
 * CommonApplication.context.
 */
public final class ToastErrorCallback implements SimpleErrorCallback {
    public static final ToastErrorCallback INSTANCE = new ToastErrorCallback();

    private ToastErrorCallback() {
    }

    @Override // com.brineno.libcommon.widgets.SimpleErrorCallback
    public final void onError(String message) {
        StringUtils.showToast(CommonApplication.context, message);
    }
}
