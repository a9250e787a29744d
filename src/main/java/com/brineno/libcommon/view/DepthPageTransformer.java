/*
 * Gives ViewPager pages a depth effect by shrinking them vertically and fading them as they move
 * away from the center.
 */
package com.brineno.libcommon.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

@SuppressWarnings("unused")
public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    @SuppressLint("NewApi")
    @TargetApi(VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {
        // More than one page away on either side, a page stays at 80% height and 80% opacity.
        if (position < -1) { // [-Infinity,-1)
            view.setScaleY(0.8f);
            view.setAlpha(0.8f);
        } else if (position == 0) { // 0
            view.setScaleY(1);
            view.setAlpha(1);
        } else if (position <= 1) { // [-1,0) and (0,1]
            // Linear from 0.8 at position ±1 to 1 at position 0: position 0.5 gives 0.8 + 0.5 ×
            // 0.2 = 0.9. Only the height scales; the width is untouched.
            view.setScaleY(0.8f + (1 - Math.abs(position)) * (1 - 0.8f));
            view.setAlpha(0.8f + (1 - Math.abs(position)) * (1 - 0.8f));
        } else { // (1,+Infinity]
            view.setScaleY(0.8f);
            view.setAlpha(0.8f);
        }
    }
}
