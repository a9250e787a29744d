package com.brineno.libcommon.richtext;

/**
 * Font lookup for HtmlSpanner: faces are the system's own (the platform parser applies them).
 */
public class SystemFontResolver {
}
