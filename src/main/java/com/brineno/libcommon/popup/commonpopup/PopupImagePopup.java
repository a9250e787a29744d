/*
 * Shows a centered popup holding one remote image sized from item, with a close button. The caller
 * fills the public activity and item fields before the popup is built. onCreate() then finds the
 * image view, sizes it, starts loading it and wires two clicks. Tapping the image hands item.entry
 * to DynamicHandler for navigation from activity and then dismisses; the close button only
 * dismisses.
 */
package com.brineno.libcommon.popup.commonpopup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.CenterPopupView;
import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicHandler;
import com.brineno.libcommon.entity.PopupItem;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.brineno.libthunderimageloader.widget.ThunderImageView;

/**
 * 公共的弹窗
 */
public class PopupImagePopup extends CenterPopupView {
    public FragmentActivity activity;
    public PopupItem item;
    public ThunderImageView imageView;

    @Override
    public void onCreate() {
        imageView = (ThunderImageView) findViewById(R.id.img);

        // Without item or its entry there is nothing to show, so it calls dismiss() and returns before
        // sizing, loading or wiring any listener.
        if (item == null || item.entry == null) {
            dismiss();
            return;
        }

        // The cast assumes the img view sits in a LinearLayout. Width and height both go through
        // scaleDesignWidth, so the two sides scale by one factor.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = UiUtil.scaleDesignWidth(getContext(), item.width);
        params.height = UiUtil.scaleDesignWidth(getContext(), item.height);
        imageView.setLayoutParams(params);
        new ThunderImageLoader(imageView).load(item.entry.imgUrl);

        imageView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                // Navigation runs before the popup is dismissed.
                DynamicHandler.get().navigate(activity, item.entry);
                PopupImagePopup.this.dismiss();
            }
        });

       findViewById(R.id.img_close).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                PopupImagePopup.this.dismiss();
            }
        });


    }

    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_popup_image;
    }

    @Override
    public int getMaxWidth() {
        return UiUtil.getScreenWidth(getContext());
    }

    protected PopupImagePopup() {
        super(null);
    }
}
