package com.brineno.libcommon.view.banner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One banner page: finds its views once, then shows each bound item.
 */
public abstract class QidianBannerHolder<T> extends RecyclerView.ViewHolder {

    public QidianBannerHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUi(T data);
}
