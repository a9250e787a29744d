/*
 * A RecyclerView that asks a callback for the next page when the user scrolls down near the end of
 * a LinearLayoutManager list. It can also cap its height through the maxHeight attribute. Two
 * flags gate the callback: loadingMore is set when a load is requested, and noMore blocks requests
 * until it is cleared. Callers should call setNoMore after each load finishes.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.R;

public class AutoLoadMoreRecyclerView extends RecyclerView {
    public boolean loadingMore;
    public boolean noMore;
    public int maxHeight;

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoLoadMoreRecyclerView);
        // getLayoutDimension accepts a dimension or a layout keyword, and the current maxHeight of
        // 0 is the fallback. A missing attribute, or a negative keyword value such as
        // match_parent, therefore leaves the height uncapped.
        maxHeight = typedArray.getLayoutDimension(R.styleable.AutoLoadMoreRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoLoadMoreRecyclerView);
        maxHeight = typedArray.getLayoutDimension(R.styleable.AutoLoadMoreRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    /**
     * Instances created in code skip attribute reading, so maxHeight stays 0 until it is assigned.
     */
    public AutoLoadMoreRecyclerView(Context context) {
        super(context);
    }



    /**
     * Clears only noMore. A loadingMore flag that is still set stays set until setNoMore runs.
     */
    public void resetNoMore() {
        noMore = false;
    }

    public void addLoadMoreListener(LoadMoreCallback callback) {
        // Each call registers another listener. All of them share the loadingMore flag, so only
        // the first one to reach the threshold fires for each load.
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                // Other layout managers, such as a staggered grid, never trigger loading.
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Loading triggers within the last three items while scrolling down. For
                    // example, with 20 items, a last fully visible position of 17 gives 17 >= 17.
                    // Scrolls with dy <= 0 never trigger.
                    if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
                        if (loadingMore || noMore) {
                            return;
                        }

                        // Set before the callback so scroll events during the load return early;
                        // setNoMore clears it.
                        loadingMore = true;

                        callback.onLoadMore();


                    }
                }
            }
        });
    }

    //当maxHeight>0时，按maxHeight限制最大高度
    //否则采用父View传过来的默认配置
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // For example, with a maxHeight of 300px the list measures at most 300px, whatever height
        // the parent offered.
        int measureSpec = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, measureSpec);
    }

    public interface LoadMoreCallback {

        void onLoadMore();
    }

    /**
     * Call this when a load completes. Pass true when no pages remain, or false to keep paging on.
     * Either way the in-progress flag is cleared.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        this.loadingMore = false;
    }
}
