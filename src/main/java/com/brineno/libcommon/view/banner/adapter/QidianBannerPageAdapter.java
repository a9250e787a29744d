/*
 * Feeds banner pages to a RecyclerView from a data list and a creator that supplies the page
 * layout and holder. In loop mode it reports three times the data size and maps each adapter
 * position back to the data by modulo, so the scroll helper can keep the user inside the middle
 * copy.
 */
package com.brineno.libcommon.view.banner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.view.banner.holder.QidianBannerHolder;
import com.brineno.libcommon.view.banner.holder.QidianBannerViewHolderCreator;

import java.util.List;

/**
 * Banner pages. When looping, the data is repeated three times so the banner can start in the
 * middle copy and scroll either way.
 */
public class QidianBannerPageAdapter<T> extends RecyclerView.Adapter<QidianBannerHolder<T>> {

    public final QidianBannerViewHolderCreator<T> creator;
    public final List<T> data;
    public boolean canLoop;

    public QidianBannerPageAdapter(QidianBannerViewHolderCreator<T> creator, List<T> data, boolean canLoop) {
        this.creator = creator;
        this.data = data;
        this.canLoop = canLoop;
    }

    @Override
    public QidianBannerHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; the width is then
        // forced to match the parent so each page spans the whole banner.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setLayoutParams(lp);
        return creator.createHolder(itemView);
    }

    @Override
    public void onBindViewHolder(QidianBannerHolder<T> holder, int position) {
        // Returning on empty or null data avoids a modulo by zero. Otherwise position 7 with 3
        // items binds item 7 % 3 = 1.
        int realCount = getRealItemCount();
        if (realCount == 0) {
            return;
        }
        holder.updateUi(data.get(position % realCount));
    }

    @Override
    public int getItemCount() {
        // Loop mode gives three copies, e.g. 4 items report 12 positions.
        return canLoop ? getRealItemCount() * 3 : getRealItemCount();
    }

    public int getRealItemCount() {
        return data == null ? 0 : data.size();
    }
}
