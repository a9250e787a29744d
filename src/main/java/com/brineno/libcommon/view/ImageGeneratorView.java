/*
 * Builds a view tree from a nested ImageGeneratorInfo description and draws it into a bitmap.
 * addInfo adds one RelativeLayout per item, sized and placed from item values doubled and
 * multiplied by scale, and gives it a QR code image, a remote background image, or a solid rounded
 * background, plus optional plain or HTML text, then recurses into child items. Remote images are
 * only queued in pendingImages during that pass. loadImage later fetches each one with Glide, sets
 * it on the image view through handler and reports to an emitter; once the loads are joined,
 * ImageLoadObserver calls captureBitmap. pendingImages and handler must be assigned before addInfo
 * and loadImage run.
 */
package com.brineno.libcommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.noober.background.drawable.DrawableCreator;
import com.brineno.libcommon.entity.ImageGeneratorInfo;
import com.brineno.libcommon.richtext.HtmlSpanner;
import com.brineno.libcommon.richtext.SystemFontResolver;
import com.brineno.libcommon.widgets.SimpleCallback2;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.brineno.libthunderimageloader.transformation.RadiusTransformation;
import com.brineno.libthunderimageloader.widget.ThunderImageView;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class ImageGeneratorView extends RelativeLayout {
    public int designWidth = 0;
    public int designHeight = 0;
    /**
     * Each entry pairs the target image view with its corner radius in pixels and its image URL.
     */
    public List<Pair<ThunderImageView, Pair<Integer, String>>> pendingImages;
    /**
     * Used to apply loaded drawables and, through ImageLoadObserver, to run the capture.
     */
    public Handler handler;

    public ImageGeneratorView(Context context) {
        super(context);
    }

    /**
     * Combiner for waiting on all pending image loads: once every load has emitted, capture.
     */
    public static boolean alwaysTrue(Object[] objects) {
        // Ignores the emitted values, so the combined result only signals that every source has
        // emitted.
        return true;
    }

    /**
     * Draws the view at its current size, so it must already be laid out; a zero width or height
     * makes Bitmap.createBitmap throw. The callback runs on the calling thread with the new
     * bitmap.
     */
    public final void captureBitmap(SimpleCallback2 callback) {
        RelativeLayout layout = ImageGeneratorView.this;
        int contentWidth = layout.getWidth();
        int contentHeight = layout.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        callback.onOk(bitmap);
    }

    @SuppressLint("RestrictedApi")
    public final void addInfo(ViewGroup parent, ImageGeneratorInfo item, float scale) {
        RelativeLayout child = new RelativeLayout(getContext());

        // Both sizes start as WRAP_CONTENT (-2) and are replaced when the item gives a size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

        float[] size = item.size;
        boolean scaleSize = size != null && size.length >= 2;
        if (scaleSize) {
            // Example: size {100, 50} with scale 1.5 gives a 300 x 150 px box.
            layoutParams.width = (int) (size[0] * 2 * scale);
            layoutParams.height = (int) (size[1] * 2 * scale);
        }

        float[] pos = item.pos;
        // pos becomes left and top margins by the same doubling and scaling; without a usable pos
        // the box is centered in its parent.
        if (pos != null && pos.length >= 2) {
            layoutParams.leftMargin = (int) (pos[0] * 2 * scale);
            layoutParams.topMargin = (int) (pos[1] * 2 * scale);
        } else {
            layoutParams.addRule(CENTER_IN_PARENT);
        }

        parent.addView(child, layoutParams);

        // Only one background kind applies, checked in order: QR content, then image URL, then
        // color.
        if (!TextUtils.isEmpty(item.qrCodeContent)) {
            ImageView imageView = new ThunderImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(-1, -1);
            child.addView(imageView, ap);

            // Without a size there are no bitmap dimensions, so the QR image view stays empty.
            if (size != null && size.length >= 2) {
                Bitmap bitmap = UiUtil.createQrCodeBitmap(item.qrCodeContent, (int) (size[0] * 2 * scale), (int) (size[1] * 2 * scale));
                imageView.setImageBitmap(bitmap);
            }
        } else if (!TextUtils.isEmpty(item.bgImgUrl)) {
            ThunderImageView imageView = new ThunderImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(-1, -1);
            child.addView(imageView, ap);
            float[] radius = item.radius;

            // The corner radius is doubled but not multiplied by scale; radius {8} gives 16 px.
            int round = radius != null && radius.length > 0 ? (int) (radius[0] * 2) : 0;

            // The image is not loaded here; loadImage fetches each queued entry later.
            pendingImages.add(new Pair<>(imageView, new Pair<>(round, item.bgImgUrl)));
        } else if (!TextUtils.isEmpty(item.bgColor)) {
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor(item.bgColor));

            float[] radius = item.radius;
            if (radius != null && radius.length >= 4) {
                // Corner values are passed in the order radius[0], radius[3], radius[1],
                // radius[2], each doubled and scaled.
                builder.setCornersRadius((int) (radius[0] * 2 * scale), (int) (radius[3] * 2 * scale), (int) (radius[1] * 2 * scale), (int) (radius[2] * 2 * scale));
            }

            Drawable drawable = builder.build();
            child.setBackground(drawable);
        }

        //For text view
        if (!TextUtils.isEmpty(item.text)) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            LayoutParams lp;
            // With a known box, text fills it, is centered, and shrinks uniformly to fit; without
            // one it wraps its content at a fixed pixel size.
            if (scaleSize) {
                lp = new LayoutParams(-1, -1);
                lp.addRule(CENTER_IN_PARENT);
                textView.setGravity(Gravity.CENTER);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        textView.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    } else {
                        textView.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    }
                    int tSize = (int) (item.textSize * 2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // Arguments are min 2, max tSize, step 1, unit 0 (pixels); a tSize of 2 or
                        // less makes the call throw, which the catch swallows and leaves the
                        // sizing that is already set.
                        textView.setAutoSizeTextTypeUniformWithConfiguration(2, tSize, 1, 0);
                    } else {
                        textView.setAutoSizeTextTypeUniformWithConfiguration(2, tSize, 1, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                lp = new LayoutParams(-2, -2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (item.textSize * 2));
            }
            child.addView(textView, lp);

            // textType 1 means the text is HTML rendered by HtmlSpanner; any other value shows
            // plain text, whose textColor must be a parseable color.
            if (item.textType == 1) {
                String html = item.text;
                if (!TextUtils.isEmpty(html)) {
                    HtmlSpanner htmlSpanner = new HtmlSpanner(HtmlSpanner.createHtmlCleaner(), new SystemFontResolver(), null, null);
                    CharSequence spanned = htmlSpanner.fromHtml(html);
                    textView.setText(spanned);
                }
            } else {
                textView.setTextColor(Color.parseColor(item.textColor));
                textView.setText(item.text);
            }
        }

        List<ImageGeneratorInfo> children;
        if ((children = item.children) == null || children.isEmpty()) {
            return;
        }

        // Children are added inside this item's layout, so their pos margins are measured from
        // this item's top left.
        for (ImageGeneratorInfo dataItem : children) {
            addInfo(child, dataItem, scale);
        }
    }

    /**
     * Both success and failure emit true, so code waiting on every load is not left stalled by one
     * failure; only success posts through handler, where the drawable is set just before the emit.
     */
    public void loadImage(Pair<ThunderImageView, Pair<Integer, String>> pair, ObservableEmitter<Boolean> emitter) {
        Context mContext = getContext();
        String url = pair.second.second;
        int radius = pair.second.first;

        ThunderImageLoader.DrawableLoader loader = new ThunderImageLoader.DrawableLoader() {
            @Override
            public void onResourceReady(Drawable drawable) {
                handler.post(() -> {
                    pair.first.setImageDrawable(drawable);
                    emitter.onNext(true);
                });
            }

            @Override
            public void onLoadFailed() {
                emitter.onNext(true);
            }
        };
        // GIFs are cached both as source data and as the transformed result; other images keep
        // only the transformed result.
        boolean gif = !TextUtils.isEmpty(url) && url.endsWith(".gif");
        RequestBuilder<Drawable> r = Glide.with(mContext).asDrawable();
        r = r.load(url);
        r = r.diskCacheStrategy(gif ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESOURCE);
        r = r.transform(new RadiusTransformation(radius));
        // Forward the Glide result to the loader
        r.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                loader.onResourceReady(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loader.onLoadFailed();
            }
        });
    }

}
