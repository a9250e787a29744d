/*
 * A TextView drawn in bold by setting both synthetic stroke-bold and the default bold typeface on
 * its paint at construction.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressWarnings("unused")
public class FakeBoldTextView extends AppCompatTextView {
    public FakeBoldTextView(Context context) {
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs){
        // Passing textViewStyle keeps the theme's default TextView styling, as the framework's own
        // two-argument constructor does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextPaint paint = getPaint();
        if (null != paint) {
            // Fake bold thickens glyphs while drawing. A later setTypeface call on the view
            // replaces the bold typeface but leaves this flag set.
            paint.setFakeBoldText(true);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


}
