/*
 * Shows a group's "see more" label, with its text from the SeeMoreEntry title and an optional text
 * color. Only the SeeMoreEntry constructor inflates the layout; the other constructors leave the
 * view empty. It has no tip marker, so setTipVisible does nothing.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicGroupExtInfo;

public class SeeMoreEntryView extends DynamicView {
    public SeeMoreEntryView(Context context) {
        super(context);
    }

    public SeeMoreEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeeMoreEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeeMoreEntryView(Context context, DynamicGroupExtInfo.SeeMoreEntry entry) {
        super(context);
        init(entry);
    }

    /**
     * seeMoreEntry must not be null; its title is set before any color is applied.
     */
    private void init(DynamicGroupExtInfo.SeeMoreEntry seeMoreEntry) {
        FrameLayout.inflate(getContext(), R.layout.commonlib_view_see_more, this);
        TextView tvSeeMore = findViewById(R.id.title);
        tvSeeMore.setText(seeMoreEntry.title);
        // textColor should be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise the
        // layout's default text color is kept.
        if (!TextUtils.isEmpty(seeMoreEntry.textColor)) {
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and the catch stops that from failing the whole view.
                tvSeeMore.setTextColor(Color.parseColor(seeMoreEntry.textColor));
            } catch (IllegalArgumentException e) {
                // keep the layout's default text color
            }
        }
    }

    @Override
    public void setTipVisible(boolean visible) {

    }
}
