/*
 * Shared stateless result callback that accepts a Boolean flag and discards it once received.
 */
package app.webview.mvp.discard;

import com.brineno.libcommon.base.mvp.BasePresenter;

public final class DiscardFlagResult implements BasePresenter.RetRunnable {
    public static final DiscardFlagResult INSTANCE = new DiscardFlagResult();

    private DiscardFlagResult() {
    }

    @Override // com.brineno.libcommon.base.mvp.BasePresenter.RetRunnable
    public final void onResult(Object value) {
        // Casting rejects any non-Boolean value with ClassCastException, yet lets a null value
        // through.
        Boolean result = (Boolean) value;
    }
}
