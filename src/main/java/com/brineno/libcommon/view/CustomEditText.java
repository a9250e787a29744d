/*
 * Keeps an edit text's own vertical scrolling from being taken over by a scrolling parent. On
 * touch down it asks the parent not to intercept. On move it keeps that request only while the
 * text is taller than its visible area, and on up it releases the request. The event then goes on
 * to normal EditText handling.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }


    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // maxY is how far the text can scroll. A layout 500 high in a view 300 high with
                // 20 px top and bottom padding gives 500 - 260 = 240. Zero or less means the whole
                // text fits.
                double nowY = getScrollY();
                Layout layout = getLayout();
                int maxY = layout.getHeight() - (getHeight()
                        - getCompoundPaddingTop()
                        - getCompoundPaddingBottom());
                // With maxY 240 this holds at any scroll position, so the parent stays blocked.
                // With maxY 1 or less and no scroll it is false, and the parent may scroll again.
                boolean showScroller = maxY != 0 && ((nowY > 0) || (nowY < maxY - 1));
                if (showScroller) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Always forwarded, so cursor placement, selection and scrolling still work; this method
        // only changes the parent's interception.
        return super.onTouchEvent(event);
    }
}
