/*
 * Heads a dynamic group with an icon and a title. Every constructor inflates the layout. bind()
 * fills it from a DynamicGroup and returns this so the call can be chained. There is no tip
 * marker, so setTipVisible does nothing.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicGroup;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.brineno.libthunderimageloader.widget.ThunderImageView;

public class DynamicHeaderView extends DynamicView {
    public ThunderImageView mIconView;
    public TextView mTitleView;

    public DynamicHeaderView(Context context) {
        super(context);
        init();
    }

    public DynamicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setTipVisible(boolean visible) {

    }

    private void init() {
        FrameLayout.inflate(getContext(), R.layout.commonlib_view_dynamic_header, this);
        mIconView = findViewById(R.id.img_icon);
        mTitleView = findViewById(R.id.txt_title);
    }

    /**
     * dynamicGroup must not be null. A null or empty icon string hides the icon view; otherwise it
     * is shown and loaded. Visibility is set on both paths, so binding again never keeps an
     * earlier state.
     */
    public DynamicHeaderView bind(DynamicGroup dynamicGroup) {
        if (TextUtils.isEmpty(dynamicGroup.icon)) {
            mIconView.setVisibility(View.GONE);
        } else {
            mIconView.setVisibility(View.VISIBLE);
            new ThunderImageLoader(mIconView).load(dynamicGroup.icon);
        }
        mTitleView.setText(dynamicGroup.title);
        return this;
    }
}
