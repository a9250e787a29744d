package com.brineno.libcommon.widgets.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws the text with the paint's fake bold, for fonts without a bold face.
 */
public class FakeBoldSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
    }
}
