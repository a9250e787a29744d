/*
 * Shared stateless result callback that receives a Boolean outcome and does nothing with it.
 */
package app.func.webview.callbacks.results;

import com.brineno.libcommon.base.mvp.BasePresenter;

public final class IgnoreBooleanResult implements BasePresenter.RetRunnable {
    public static final IgnoreBooleanResult INSTANCE = new IgnoreBooleanResult();

    private IgnoreBooleanResult() {
    }

    @Override // com.brineno.libcommon.base.mvp.BasePresenter.RetRunnable
    public final void onResult(Object value) {
        // A non-Boolean value makes this cast throw ClassCastException; a null value is accepted
        // silently.
        Boolean result = (Boolean) value;
    }
}
