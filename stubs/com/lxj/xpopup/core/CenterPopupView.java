// Stands in for XPopup's CenterPopupView (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
