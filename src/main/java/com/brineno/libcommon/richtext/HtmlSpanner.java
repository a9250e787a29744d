package com.brineno.libcommon.richtext;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Turns HTML (including inline color styles on span tags) into styled text, using the
 * platform's Html parser.
 */
public class HtmlSpanner {

    private final HtmlCleaner htmlCleaner;
    private final SystemFontResolver fontResolver;

    /** Normalises the markup before parsing: the platform parser wants &lt;br&gt; for newlines. */
    public static class HtmlCleaner {
        public String clean(String html) {
            return html.replace("\r\n", "<br>").replace("\n", "<br>");
        }
    }

    public static HtmlCleaner createHtmlCleaner() {
        return new HtmlCleaner();
    }

    public HtmlSpanner(HtmlCleaner htmlCleaner, SystemFontResolver fontResolver, Object linkHandler, Object imageHandler) {
        this.htmlCleaner = htmlCleaner != null ? htmlCleaner : createHtmlCleaner();
        this.fontResolver = fontResolver != null ? fontResolver : new SystemFontResolver();
    }

    public Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableStringBuilder();
        }
        String cleaned = htmlCleaner.clean(html);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(cleaned, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(cleaned);
    }
}
