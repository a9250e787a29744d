/*
 * Shows an entry's image, title and rate description from one layout. The layout has no tip
 * marker, so setTipVisible does nothing.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libthunderimageloader.ThunderImageLoader;

public class PromotionView extends DynamicView {

    public PromotionView(Context context) {
        super(context);
    }

    public PromotionView(Context context, DynamicEntry dynamicEntry) {
        super(context);
        init(dynamicEntry);
    }

    @Override
    public void setTipVisible(boolean visible) {

    }

    private void init(DynamicEntry dynamicEntry) {
        FrameLayout.inflate(getContext(), R.layout.commonlib_tangram_promotion, this);
        // With a null entry only the layout is inflated, and its views keep their default content.
        if (dynamicEntry == null) {
            return;
        }
        ImageView imageView = findViewById(R.id.img);
        new ThunderImageLoader(imageView).loadInternal(dynamicEntry.imgUrl,
                R.drawable.commonlib_dynamic_placeholder, null);
        TextView textView = findViewById(R.id.txt_title);
        textView.setText(dynamicEntry.title);
        TextView tvRateDesc = findViewById(R.id.txt_rate_desc);
        // Without extInfo the rate description is set to empty text instead of keeping the
        // layout's own text.
        if (dynamicEntry.extInfo == null) {
            tvRateDesc.setText("");
            return;
        }
        tvRateDesc.setText(dynamicEntry.extInfo.rateDesc);
    }
}
