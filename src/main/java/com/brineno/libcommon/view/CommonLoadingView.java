/*
 * Shows a loading indicator built from an inflated layout holding an icon and an optional hint
 * text. The constructor reads from XML whether the hint is enabled and inflates the layout into
 * this frame. It keeps references to the root, icon and hint views and starts the icon's frame
 * animation if it has one. The setters then restyle those inflated views.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.brineno.libcommon.R;

@SuppressWarnings("unused")
public class CommonLoadingView extends FrameLayout {
    /**
     * Set once in the constructor from the inflated layout; the setters below rely on them being
     * found there.
     */
    public View rootView;
    public TextView hintView;
    public ImageView iconView;

    public CommonLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public CommonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.commonLibCommonLoading);
        // The hint stays hidden unless the XML attribute turns it on.
        boolean showHint = ta.getBoolean(R.styleable.commonLibCommonLoading_commonLibCommonLoadingHintEnable, false);
        ta.recycle();
        // Inflating with this as the root attaches the layout's views as children of this frame,
        // so the findViewById calls below find them.
        inflate(context, R.layout.commonlib_common_loading, this);
        rootView = findViewById(R.id.root);
        iconView = findViewById(R.id.icon);
        hintView = findViewById(R.id.hint);
        hintView.setVisibility(showHint ? VISIBLE : GONE);
        Drawable driver = iconView.getDrawable();
        // Only an AnimationDrawable icon is animated. A static image is left as is, and an
        // animation that is already running is not restarted.
        if (driver instanceof AnimationDrawable) {
            if (!((AnimationDrawable)driver).isRunning()) {
                ((AnimationDrawable)driver).start();
            }
        }
    }

    /**
     * Paints the inflated root view, not this frame. It takes a color int rather than a Drawable,
     * so it overloads View.setBackground instead of overriding it.
     */
    public void setBackground(@ColorInt int color) {
        rootView.setBackgroundColor(color);
    }

    public void setHint(@StringRes int textRes) {
        hintView.setText(textRes);
    }

    public void setHint(String text) {
        hintView.setText(text);
    }
    public void setHintColor(@ColorInt int color) {
        hintView.setTextColor(color);
    }
}
