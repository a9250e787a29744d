/*
 * Shared XPopup cancel listener whose onCancel does nothing, for popups where cancelling needs no
 * extra handling.
 */
package app.webview.callbacks;

import com.lxj.xpopup.interfaces.OnCancelListener;

public final class EmptyCancelListener implements OnCancelListener {
    public static final EmptyCancelListener INSTANCE = new EmptyCancelListener();

    private EmptyCancelListener() {
    }

    @Override // com.lxj.xpopup.interfaces.OnCancelListener
    public final void onCancel() {
    }
}
