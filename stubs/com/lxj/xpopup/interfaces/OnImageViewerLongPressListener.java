// Stands in for XPopup's OnImageViewerLongPressListener (com.lxj.xpopup), which no registry serves here.
// Only the type is used: the one caller hands ImageViewerPopupView.setLongPressListener a null of it.
package com.lxj.xpopup.interfaces;

public interface OnImageViewerLongPressListener {
}
