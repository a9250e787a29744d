/*
 * Shows only an entry's image plus a tip marker. The entry constructor inflates the layout and
 * loads imgUrl with a placeholder drawable. A null entry leaves the layout as it is, and the
 * context-only constructor inflates nothing.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.brineno.libthunderimageloader.widget.ThunderImageView;

public class IconView extends DynamicView {
    public ThunderImageView mImageView;
    public View mTipView;

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, DynamicEntry dynamicEntry) {
        super(context);
        init(dynamicEntry);
    }

    private void init(DynamicEntry dynamicEntry) {
        FrameLayout.inflate(getContext(), R.layout.commonlib_tangram_icon, this);
        mImageView = findViewById(R.id.img_icon);
        mTipView = findViewById(R.id.tip);

        if (dynamicEntry == null) {
            return;
        }

        new ThunderImageLoader(mImageView).loadInternal(dynamicEntry.imgUrl,
                R.drawable.commonlib_dynamic_placeholder, null);
    }

    @Override
    public void setTipVisible(boolean visible) {
        // GONE, so a hidden tip takes no space.
        mTipView.setVisibility(visible ? VISIBLE : GONE);
    }
}
