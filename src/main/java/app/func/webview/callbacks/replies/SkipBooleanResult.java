/*
 * Shared stateless result callback that takes a Boolean result and drops it without any further
 * action.
 */
package app.func.webview.callbacks.replies;

import com.brineno.libcommon.base.mvp.BasePresenter;

public final class SkipBooleanResult implements BasePresenter.RetRunnable {
    public static final SkipBooleanResult INSTANCE = new SkipBooleanResult();

    private SkipBooleanResult() {
    }

    @Override // com.brineno.libcommon.base.mvp.BasePresenter.RetRunnable
    public final void onResult(Object value) {
        // The cast throws ClassCastException for a non-Boolean value, while null passes through
        // without error.
        Boolean result = (Boolean) value;
    }
}
