// Stands in for XPopup's PopupInfo (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** Where the popup sits; null lets the popup's class decide. */
    public PopupType popupType;
    public XPopupCallback xPopupCallback;
}
