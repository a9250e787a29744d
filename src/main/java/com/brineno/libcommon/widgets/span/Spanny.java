/*
 * A builder whose append attaches the given spans to just the piece of text added.
 */
package com.brineno.libcommon.widgets.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * SpannableStringBuilder that appends text together with its spans.
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny append(CharSequence text, Object... spans) {
        // The start is taken before appending; null text adds nothing, so its spans get a
        // zero-length range.
        int start = length();
        append(text == null ? "" : text);
        for (Object span : spans) {
            // Exclusive at both ends, so text later inserted at the edges of this piece does not
            // take its spans.
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
