/*
 * ImageView subclass that adds no behavior of its own. Its three constructors forward to
 * ImageView, so the view can be created in code or inflated from XML with attributes and a default
 * style.
 */
package com.brineno.libthunderimageloader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @Title: ThunderImageView
 */
public class ThunderImageView extends ImageView {

    public ThunderImageView(Context context) {
        super(context);
    }

    public ThunderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThunderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
