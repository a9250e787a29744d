// Stands in for XPopup's OnCancelListener (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
