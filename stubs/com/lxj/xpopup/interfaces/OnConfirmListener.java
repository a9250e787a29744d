// Stands in for XPopup's OnConfirmListener (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
