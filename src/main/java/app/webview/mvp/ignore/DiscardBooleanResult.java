/*
 * Shared stateless result callback that takes a Boolean result and performs no work with it.
 */
package app.webview.mvp.ignore;

import com.brineno.libcommon.base.mvp.BasePresenter;

public final class DiscardBooleanResult implements BasePresenter.RetRunnable {
    public static final DiscardBooleanResult INSTANCE = new DiscardBooleanResult();

    private DiscardBooleanResult() {
    }

    @Override // com.brineno.libcommon.base.mvp.BasePresenter.RetRunnable
    public final void onResult(Object value) {
        // This cast fails with ClassCastException for values that are not Boolean; null is let
        // through.
        Boolean result = (Boolean) value;
    }
}
