/*
 * Builds styled Toasts from a shared layout: a tinted background, a hidden icon, and message text
 * styled by the static typeface and textSize fields. makeToast only builds the Toast, and the
 * caller must call show. The static fields act as process-wide settings that are read on each
 * call, so changing them affects only toasts made afterwards.
 */
package com.brineno.libcommon.toasty;

import android.graphics.PorterDuff;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.utils.StringUtils;
import com.brineno.libcommon.R;

public class Toasty {
    public static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    public static Typeface typeface = condensedTypeface;
    public static int textSize = 16;
    public static boolean allowQueueing = true;
    public static boolean queueToasts = true;
    public static Toast currentToast = null;
    public static Toast makeToast(Context context, CharSequence message) {
        int backgroundColor = ContextCompat.getColor(context, R.color.commonlib_toasty_normal_color);
        int defaultTextColor = ContextCompat.getColor(context, R.color.commonlib_toasty_default_text_Color);

        // An empty message goes here because the text is set on the inflated layout, and that
        // layout replaces the default view through setView below.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        @SuppressLint("InflateParams") View mToastLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.commonlib_toast_layout , null);
        ImageView toastIconImageView = (ImageView) mToastLayout.findViewById(R.id.toast_icon);
        TextView toastTextView = (TextView) mToastLayout.findViewById(R.id.toast_text);
        Drawable drawableFrame = AppCompatResources.getDrawable(context, R.drawable.commonlib_shape_toast_bg);
        // SRC_IN keeps the drawable's shape but paints every visible pixel in the normal toast
        // color.
        drawableFrame.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);

        mToastLayout.setBackground(drawableFrame);
        toastIconImageView.setVisibility(View.GONE);
        toastTextView.setText(message);
        toastTextView.setTextColor(defaultTextColor);
        toastTextView.setTypeface(typeface);
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        toast.setView(mToastLayout);

        // With queueing off, the previous toast held in currentToast is cancelled and this one
        // takes its place. With queueing on, which is the default, currentToast is left untouched
        // and toasts wait in the system queue.
        if (!queueToasts) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = toast;
        }

        return toast;
    }
}
