/*
 * A loading indicator built from the commonlib_coin_loading layout: an icon and hint text over a
 * root view, with setters that restyle those inner views. Every constructor funnels into the
 * three-argument one. That constructor inflates the layout into this frame, keeps the child views,
 * and starts the icon's frame animation if its drawable is one.
 */
package com.brineno.libcommon.view;

import android.content.Context;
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

import com.brineno.libcommon.R;

public class CoinLoadingView extends FrameLayout {

    public View rootView;
    public ImageView iconView;
    public TextView hintView;

    public CoinLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public CoinLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinLoadingView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.commonlib_coin_loading, this);
        rootView = findViewById(R.id.root);
        iconView = (ImageView) findViewById(R.id.icon);
        hintView = (TextView) findViewById(R.id.hint);

        Drawable drawable = iconView.getDrawable();
        // Drawables that are not animations stay static, and the running check avoids restarting
        // an animation that is already playing.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    /**
     * Applies the resource to the inner root view rather than to this frame. It overloads
     * View.setBackground(Drawable) rather than overriding it.
     */
    public void setBackground(int resId) {
        rootView.setBackgroundResource(resId);
    }

    public void setHint(int resId) {
        hintView.setText(resId);
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public void setHintColor(@ColorInt int color) {
        hintView.setTextColor(color);
    }
}
