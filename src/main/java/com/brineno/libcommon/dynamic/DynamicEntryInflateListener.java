package com.brineno.libcommon.dynamic;

public interface DynamicEntryInflateListener {
    void onInflated();
}
