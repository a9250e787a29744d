/*
 * Base FrameLayout for the items of a dynamic panel; each subclass decides how to show or hide its
 * tip marker, and some of them do nothing.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class DynamicView extends FrameLayout {
    public DynamicView(Context context) {
        super(context);
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setTipVisible(boolean visible);
}
