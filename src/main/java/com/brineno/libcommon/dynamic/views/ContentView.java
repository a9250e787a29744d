/*
 * Shows an entry's title in an inflated layout and shows or hides that layout's tip marker.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicEntry;

public class ContentView extends DynamicView {
    public TextView mTextView;
    public View mTipView;

    public ContentView(Context context) {
        super(context);
        init(null);
    }

    public ContentView(Context context, DynamicEntry dynamicEntry) {
        super(context);
        init(dynamicEntry);
    }

    /**
     * Both constructors inflate the layout and cache its children; with a null entry the title
     * keeps whatever text the layout gives it.
     */
    private void init(DynamicEntry dynamicEntry) {
        FrameLayout.inflate(getContext(), R.layout.commonlib_tangram_content, this);
        mTextView = findViewById(R.id.txt_title);
        mTipView = findViewById(R.id.tip);
        if (dynamicEntry == null) {
            return;
        }
        mTextView.setText(dynamicEntry.title);
    }

    @Override
    public void setTipVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden tip takes no space.
        mTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
