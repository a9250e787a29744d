/*
 * Renders an entry as an image, a title and a tip marker from its own layout. Only the entry
 * constructor inflates and fills the layout; the context-only constructor leaves every field null.
 * A null entry leaves the inflated layout visible with its default content. extInfo can make the
 * title bold and set its top margin.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.libcommon.widgets.span.FakeBoldSpan;
import com.brineno.libcommon.widgets.span.Spanny;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.brineno.libthunderimageloader.widget.ThunderImageView;

public class IconTitleVerticalView extends DynamicView {
    public ThunderImageView mImageView;
    public TextView mTextView;
    public View mTipView;

    public IconTitleVerticalView(Context context) {
        super(context);
    }

    public IconTitleVerticalView(Context context, DynamicEntry dynamicEntry) {
        super(context);
        init(dynamicEntry);
    }

    private void init(DynamicEntry dynamicEntry) {
        FrameLayout.inflate(getContext(), R.layout.commonlib_tangram_icon_title_vertical, this);
        mImageView = findViewById(R.id.img_icon);
        mTextView = findViewById(R.id.txt_title);
        mTipView = findViewById(R.id.tip);
        // Unlike the horizontal variant, a null entry keeps the view visible.
        if (dynamicEntry == null) {
            return;
        }

        new ThunderImageLoader(mImageView).loadInternal(dynamicEntry.imgUrl,
                R.drawable.commonlib_dynamic_placeholder, null);
        // fontStyle 1 wraps the title in FakeBoldSpan; any other value, or no extInfo, gives plain
        // text.
        if (dynamicEntry.extInfo != null && dynamicEntry.extInfo.fontStyle == 1) {
            Spanny spanny = new Spanny();
            spanny.append(dynamicEntry.title, new FakeBoldSpan());
            mTextView.setText(spanny);
        } else {
            mTextView.setText(dynamicEntry.title);
        }
        // -1 keeps the layout's margin; other values are scaled by UiUtil.scaleDesignWidth into
        // the top margin. The cast needs the title's parent to be a LinearLayout.
        if (dynamicEntry.extInfo != null && dynamicEntry.extInfo.itemDivider != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            layoutParams.topMargin = UiUtil.scaleDesignWidth(getContext(), dynamicEntry.extInfo.itemDivider);
            mTextView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTipVisible(boolean visible) {
        // GONE, so a hidden tip takes no space.
        mTipView.setVisibility(visible ? VISIBLE : GONE);
    }
}
