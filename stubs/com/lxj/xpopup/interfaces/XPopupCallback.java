// Stands in for XPopup's XPopupCallback (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onDismiss(BasePopupView popupView);
}
