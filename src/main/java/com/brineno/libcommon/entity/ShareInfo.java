/*
 * Holds two separate lists of ImageGeneratorInfo, one for each sharing target.
 */
package com.brineno.libcommon.entity;

import java.util.List;

public class ShareInfo {
    public List<ImageGeneratorInfo> shareInfoList;
    public List<ImageGeneratorInfo> mpShareInfoList;
}
