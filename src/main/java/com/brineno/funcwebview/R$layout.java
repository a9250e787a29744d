/*
 * Integer identifiers for this module's five layouts, all trader__-prefixed and consecutive from
 * 0x7f0c0160 to 0x7f0c0164.
 */
package com.brineno.funcwebview;

public final class R$layout {

    public static final int trader__activity_trader = 0x7f0c0160;

    public static final int trader__dialog_cart = 0x7f0c0161;

    public static final int trader__dialog_jump = 0x7f0c0162;

    public static final int trader__dialog_xian_wan_install = 0x7f0c0163;

    public static final int trader__fragment_trader = 0x7f0c0164;

}
