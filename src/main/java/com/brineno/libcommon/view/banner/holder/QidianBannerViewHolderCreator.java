package com.brineno.libcommon.view.banner.holder;

import android.view.View;

/**
 * Supplies the page layout and the holder for an inflated page.
 */
public interface QidianBannerViewHolderCreator<T> {

    int getLayoutId();

    QidianBannerHolder<T> createHolder(View itemView);
}
