package app.webview.callbacks;

import com.qiniu.android.utils.StringUtils;
import com.brineno.funcwebview.core.TraderFragment;

/**
 * Ignores the opened flag, so success and failure lead to the same StringUtils.hideLoading() call.
 */
public final class ThirdPartyOpenCallback implements TraderFragment.OpenThirdCallback {
    public static final ThirdPartyOpenCallback INSTANCE = new ThirdPartyOpenCallback();

    private ThirdPartyOpenCallback() {
    }

    @Override // com.brineno.funcwebview.core.TraderFragment.OpenThirdCallback
    public final void onResult(boolean opened) {
        StringUtils.hideLoading();
    }
}
