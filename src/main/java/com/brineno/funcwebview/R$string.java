/*
 * Integer identifiers for this module's text resources, resolved to the displayed strings at
 * runtime.
 */
package com.brineno.funcwebview;

public final class R$string {

    /**
     * The 23 values run consecutively from 0x7f1102cc to 0x7f1102e2 in name order; they are kept
     * apart from R$id, so trader__cancel here does not clash with the view id of the same name.
     */
    public static final int trader__alipay_not_installed = 0x7f1102cc;

    public static final int trader__app_name = 0x7f1102cd;

    public static final int trader__cancel = 0x7f1102ce;

    public static final int trader__confirm = 0x7f1102cf;

    public static final int trader__deposit_info = 0x7f1102d0;

    /**
     * Three numbered download tips kept as separate entries, each with its own id.
     */
    public static final int trader__download_tip_1 = 0x7f1102d1;

    public static final int trader__download_tip_2 = 0x7f1102d2;

    public static final int trader__download_tip_3 = 0x7f1102d3;

    public static final int trader__downloading = 0x7f1102d4;

    public static final int trader__failed_to_select_file = 0x7f1102d5;

    public static final int trader__go = 0x7f1102d6;

    public static final int trader__hint = 0x7f1102d7;

    public static final int trader__holy_info = 0x7f1102d8;

    public static final int trader__holy_info_content = 0x7f1102d9;

    public static final int trader__i_known = 0x7f1102da;

    public static final int trader__image_content_description = 0x7f1102db;

    public static final int trader__installed_now = 0x7f1102dc;

    public static final int trader__no_again_remind = 0x7f1102dd;

    /**
     * open_error and open_refresh take adjacent ids, as holy_info and holy_info_content do above.
     */
    public static final int trader__open_error = 0x7f1102de;

    public static final int trader__open_refresh = 0x7f1102df;

    public static final int trader__select_file_title = 0x7f1102e0;

    public static final int trader__support = 0x7f1102e1;

    public static final int trader__un_support = 0x7f1102e2;

}
