/*
 * Base RecyclerView adapter that adds built-in rows around a subclass's data: a loading row before
 * the first data change, an empty row when there is no data, and an optional footer after the data
 * showing a loading-more or no-more message. Subclasses supply the data count, view types, holders
 * and binding; the overridden adapter methods route the built-in view types to holders defined
 * here and every other type to the subclass. On grid and staggered-grid layouts the built-in rows
 * span the full width.
 */
package com.brineno.libcommon.base.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brineno.libcommon.R;
import com.brineno.libcommon.view.CoinLoadingView;

/**
 * adapter基类
 */
public abstract class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Subclass data view types must avoid 1000, 1001 and 1002, or onCreateViewHolder builds a
     * built-in holder for them instead.
     */
    private static final int VIEW_TYPE_LOADING = 1000;//加载中
    private static final int VIEW_TYPE_EMPTY = 1001;//加载数据为空
    private static final int VIEW_TYPE_FOOTER = VIEW_TYPE_EMPTY + 1;//加载更多

    /**
     * Cleared by the observer registered in the constructor on the first notifyDataSetChanged;
     * item-range notifications do not reach onChanged, so they leave it set.
     */
    public boolean initialLoad = true;
    /**
     * Chooses the footer text at bind time, so a new value shows only after the footer is rebound.
     */
    public boolean loadingMore = true;
    public boolean showFooter = true;
    public boolean showWhenEmpty = false;
    public String emptyText;
    public String noMoreText;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = getItemViewType(holder.getLayoutPosition());

        // In a staggered grid the footer is made full-span when attached; plain grids are handled
        // by the span lookup in onAttachedToRecyclerView instead.
        boolean isFooterView = type == VIEW_TYPE_FOOTER;
        if (isFooterView) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
            }
        }
    }

    public CommonAdapter(boolean paramShowWhenEmpty, boolean paramShowFooter) {

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                initialLoad = false;
            }
        });
        this.showWhenEmpty = paramShowWhenEmpty;
        this.showFooter = paramShowFooter;
    }

    @Override
    public int getItemCount() {
        // Before the first data change the list stays blank unless showWhenEmpty is set. Otherwise
        // the footer slot adds one: 5 data items with the footer give 6 rows, and 0 data items
        // give 1 row, which getItemViewType turns into the loading or empty row; with no footer
        // and no data nothing is shown.
        if (!showWhenEmpty && initialLoad) return 0;

        int footerCount = showFooter ? 1 : 0;
        return footerCount + getDataItemCount();
    }

    public abstract int getDataItemCount();


    @Override
    public int getItemViewType(int position) {
        // With no data the only row, position 0, is the loading row during the initial load and
        // the empty row afterwards.
        if (getDataItemCount() == 0) {
            return initialLoad ? VIEW_TYPE_LOADING : VIEW_TYPE_EMPTY;
        }
        // The slot just past the data is the footer, e.g. position 5 when there are 5 items.
        if (position == getDataItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        return getDataViewType(position);
    }


    public abstract int getDataViewType(int position);


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Loading, empty and footer rows take all spans of the grid; every data row
                    // takes one span.
                    int i = getItemViewType(position);
                    if (i == VIEW_TYPE_LOADING
                            || i == VIEW_TYPE_EMPTY
                            || i == VIEW_TYPE_FOOTER) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;
                }
            });
        }


    }

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingHolder) {
            //loading, do nothing
        } else if (holder instanceof EmptyHolder) {
            // An empty emptyText leaves the layout's own tip text; the no-more text likewise falls
            // back to a built-in label.
            if (!TextUtils.isEmpty(emptyText)) {
                ((EmptyHolder) holder).tipView.setText(emptyText);
            }
        } else if (holder instanceof FooterHolder) {
            String footerText = TextUtils.isEmpty(noMoreText) ? "没有更多了" : noMoreText;
            ((FooterHolder) holder).textView.setText(loadingMore ? "正在加载更多..." : footerText);
        } else {
            bindDataViewHolder(holder, position);
        }
    }

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built-in types get layouts from this library; any other type goes to
        // createDataViewHolder.
        if (viewType == VIEW_TYPE_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commonlib_recycler_common_loading_item, parent, false);
            return new LoadingHolder(itemView);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commonlib_recycler_common_empty_item, parent, false);
            return new EmptyHolder(itemView);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commonlib_fragment_common_list_load_more_item, parent, false);
            return new FooterHolder(itemView);
        }
        return createDataViewHolder(parent, viewType);
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        public TextView tipView;

        public EmptyHolder(View itemView) {
            super(itemView);
            ImageView imgView = itemView.findViewById(R.id.empty_img);
            tipView = itemView.findViewById(R.id.empty_tip);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt);
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
            CoinLoadingView loadingView = itemView.findViewById(R.id.loading);

        }
    }


}
