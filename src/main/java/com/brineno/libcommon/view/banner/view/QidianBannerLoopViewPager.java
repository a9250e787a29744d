/*
 * A RecyclerView subclass with the three standard view constructors, so the banner can be declared
 * under its own type; it adds no behaviour of its own.
 */
package com.brineno.libcommon.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView that shows the banner pages side by side.
 */
public class QidianBannerLoopViewPager extends RecyclerView {

    public QidianBannerLoopViewPager(Context context) {
        super(context);
    }

    public QidianBannerLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QidianBannerLoopViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
