/*
 * A TextView whose typeface is replaced with the bold DIN font from the app's assets, applied from
 * every constructor.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *
 * 加载din粗体字体的TextView
 **/

@SuppressWarnings("unused")
public class DinBoldTextView  extends AppCompatTextView {

    public DinBoldTextView(Context context) {
        super(context);
        applyDinFont();
    }

    public DinBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDinFont();
    }

    public DinBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDinFont();
    }

    // 应用DIN字体
    public final void applyDinFont() {
        // Loads the font file from assets each time a view is constructed. The path is relative to
        // the assets folder and must match the bundled file name.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/din_bold.ttf");
        setTypeface(tf);
    }
}
