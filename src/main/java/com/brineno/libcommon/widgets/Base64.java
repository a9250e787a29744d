package com.brineno.libcommon.widgets;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of bytes and back (UTF-8 text), without line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(android.util.Base64.decode(text, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
