package com.brineno.libcommon.entity;

import com.brineno.libcommon.dynamic.DynamicEntry;

/**
 * An image popup: the entry it opens and its size on the design draft.
 */
public class PopupItem {
    public DynamicEntry entry;
    public float width;
    public float height;
}
