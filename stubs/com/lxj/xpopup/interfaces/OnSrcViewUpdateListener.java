// Stands in for XPopup's OnSrcViewUpdateListener (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** Told which image the viewer now shows, so the caller can point it at another source view. */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
