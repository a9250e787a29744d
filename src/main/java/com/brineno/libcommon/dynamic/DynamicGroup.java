package com.brineno.libcommon.dynamic;

import java.util.List;

/**
 * A group of dynamic entries shown together (a grid, banner or list), with its header.
 */
public class DynamicGroup {
    public int style;
    public int dataStyle;
    public String title;
    public String icon;
    public DynamicGroupExtInfo extInfo;
    public List<DynamicEntry> data;

    public DynamicGroup() {
    }
}
