/*
 * Shows a centered popup with one image loaded from a URL at a given design size, plus a close
 * button. The constructor stores the URL, size and close callback. onCreate() reads them to size
 * the view, start loading and wire the two clicks.
 */
package com.brineno.libcommon.popup.commonpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.brineno.libcommon.R;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.libthunderimageloader.ThunderImageLoader;

/**
 * 纯图片弹窗
 */
public class PureImagePopup extends CenterPopupView {
    public String imageUrl;
    public float width;
    public float height;
    public PureImagePopup(Context context, String imageUrl, float width, float height, Runnable onClose) {
        super(context);
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.onClose = onClose;
    }

    /**
     * Runnable handed to dismissWith() when the image is tapped; the constructor sets it.
     */
    public Runnable onClose;
    @Override
    public void onCreate() {
        ImageView imageView = (ImageView) findViewById(R.id.img);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Both sides use scaleDesignWidth, so width and height scale by one factor and the given
        // ratio holds.
        params.width = UiUtil.scaleDesignWidth(getContext(), width);
        params.height = UiUtil.scaleDesignWidth(getContext(), height);
        imageView.setLayoutParams(params);

        new ThunderImageLoader(imageView).load(imageUrl);

        imageView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
               // onClose is passed only from an image tap. The close button calls dismiss() without it.
               PureImagePopup.this.dismissWith(onClose);
            }
        });

       findViewById(R.id.img_close).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                PureImagePopup.this.dismiss();
            }
        });


    }

    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_popup_image;
    }
}
