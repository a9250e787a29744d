// Stands in for XPopup's BottomPopupView (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.core;

import android.content.Context;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }
}
