/*
 * A track whose indicator child moves sideways, through its left margin, to show scroll progress.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brineno.libcommon.R;

public class ScrollIndicatorView extends FrameLayout {

    public View mIndicatorView;

    public ScrollIndicatorView(Context context) {
        super(context);
        init();
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        FrameLayout.inflate(getContext(), R.layout.commonlib_view_scroll_indicator, this);
        mIndicatorView = findViewById(R.id.indicator);
    }

    /**
     * offset is a fraction clamped to [0, 1] and multiplied by the free width. With a 300 px track
     * and a 60 px indicator, 0.5 gives a margin of 120 and 1.4 gives 240. Before layout both
     * widths are 0, so the margin is 0.
     */
    public void scroll(float offset) {
        int totalOffset = getWidth() - mIndicatorView.getWidth();
        LayoutParams layoutParams = (LayoutParams) mIndicatorView.getLayoutParams();
        layoutParams.leftMargin = (int) (Math.max(0, Math.min(offset, 1.0f)) * totalOffset);
        mIndicatorView.setLayoutParams(layoutParams);
    }
}
