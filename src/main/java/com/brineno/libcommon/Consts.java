package com.brineno.libcommon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of dynamic entries.
 */
public class Consts {

    /** DynamicEntry.type: 1 web page, 2 native page (router key), 3 WeChat mini program. */
    public static class DynamicEntryType {
        public static final int WEBVIEW = 1;
        public static final int NATIVE = 2;
        public static final int WXMINI = 3;
        public static final List<Integer> types =
                Collections.unmodifiableList(Arrays.asList(WEBVIEW, NATIVE, WXMINI));
    }

    /**
     * DynamicEntry.openType of a web entry: 1 app web view with app parameters, 2 and 5 not opened
     * here, 3 plain app web view, 4 scheme first with the web view as fallback.
     */
    public static class WebviewOpenType {
        public static final List<Integer> openTypes =
                Collections.unmodifiableList(Arrays.asList(1, 2, 3, 4, 5));
    }
}
