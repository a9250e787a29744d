package com.brineno.libcommon.dynamic;

public interface DynamicEntryClickListener {
    void onEntryClicked(DynamicEntry entry);
}
