package app.webview.thirdparty;

import com.qiniu.android.utils.StringUtils;
import com.brineno.funcwebview.core.TraderFragment;

/**
 * Ignores the opened flag, so every outcome makes the same StringUtils.hideLoading() call.
 */
public final class ThirdPartyOpenCallbackAlt implements TraderFragment.OpenThirdCallback {
    public static final ThirdPartyOpenCallbackAlt INSTANCE = new ThirdPartyOpenCallbackAlt();

    private ThirdPartyOpenCallbackAlt() {
    }

    @Override // com.brineno.funcwebview.core.TraderFragment.OpenThirdCallback
    public final void onResult(boolean opened) {
        StringUtils.hideLoading();
    }
}
