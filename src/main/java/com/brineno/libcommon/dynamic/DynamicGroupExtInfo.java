/*
 * Holds layout and styling settings for a group of dynamic entries, with an optional see-more link
 * that wraps a DynamicEntry; the only logic is the field defaults.
 */
package com.brineno.libcommon.dynamic;

public class DynamicGroupExtInfo {
    public String groupKey;
    public float pageWidth;
    public float pageHeight;
    public float[] padding;
    public float[] margin;
    public int[] cols;
    public int[] rows;
    public float hGap;
    public float vGap;
    public float bgRadius;
    public String bgColor;
    public String aspectRatio;
    public float[] bgRadiusList;
    public String bgImgUrl;
    public float loopDuration = 3f;
    public int indicatorType;
    public SeeMoreEntry seeMoreEntry;
    public float[][][][] nnSizeList;
    public int lines = 1;

    /**
     * Title, text color and target entry for a see-more link.
     */
    public static class SeeMoreEntry {
        public String title;
        public DynamicEntry entry;
        public String textColor;
    }
}
