package com.brineno.libcommon.view.banner.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner scrolling and page selection; index is the position in the data.
 */
public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
