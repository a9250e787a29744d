package com.brineno.libcommon.entity.ad;

/**
 * Ad app info of an advertiser (only kept as a map value type).
 */
public class AdConfigInfo {
}
