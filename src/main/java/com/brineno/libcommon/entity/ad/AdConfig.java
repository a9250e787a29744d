package com.brineno.libcommon.entity.ad;

/**
 * One ad slot configuration of a position.
 */
public class AdConfig {
    public int advertiser;
}
