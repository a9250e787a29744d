// Stands in for XPopup's AttachPopupView (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.core;

import android.content.Context;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
