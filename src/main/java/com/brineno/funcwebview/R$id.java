/*
 * Integer identifiers for the views in this module's layouts, passed to view lookups so code can
 * reach the matching widget.
 */
package com.brineno.funcwebview;

public final class R$id {

    /**
     * Values rise with the names in alphabetical order and are all distinct; a new id must not
     * reuse one, or two views would resolve to the same lookup.
     */
    public static final int dot = 0x7f09010e;

    public static final int dotted_line = 0x7f09010f;

    public static final int fl_container = 0x7f090143;

    public static final int fl_view = 0x7f090145;

    public static final int imageView = 0x7f090181;

    public static final int img_close = 0x7f09018b;

    public static final int img_download_cancel = 0x7f09018e;

    public static final int iv_shop = 0x7f0901bc;

    public static final int progress = 0x7f090270;

    public static final int progress_download = 0x7f090273;

    public static final int tips = 0x7f09032a;

    /**
     * The trader__ ids are contiguous, running from 0x7f090340 for back to 0x7f09034d for
     * webview_container.
     */
    public static final int trader__back = 0x7f090340;

    public static final int trader__cancel = 0x7f090341;

    public static final int trader__close = 0x7f090342;

    public static final int trader__confirm = 0x7f090343;

    public static final int trader__container = 0x7f090344;

    public static final int trader__content = 0x7f090345;

    public static final int trader__empty = 0x7f090346;

    public static final int trader__open_error_refresh = 0x7f090347;

    public static final int trader__refresh_icon = 0x7f090348;

    public static final int trader__title = 0x7f090349;

    public static final int trader__title_bar = 0x7f09034a;

    public static final int trader__toolbar = 0x7f09034b;

    public static final int trader__webview = 0x7f09034c;

    public static final int trader__webview_container = 0x7f09034d;

    /**
     * tv_support follows the trader__ block in both name order and value.
     */
    public static final int tv_support = 0x7f090387;

    public static final int txt_countdown = 0x7f0903a6;

    public static final int txt_title = 0x7f09040e;

}
