/*
 * Turns a RecyclerView into a pager with a PagerSnapHelper and reports the selected data index.
 * attachToRecyclerView stores the view, adds the snap helper and one scroll listener on the first
 * call only, then scrolls to firstItemPos, which setCurrentItem records when called before
 * attaching. When a scroll goes idle, onScrollEnded finds the snapped page and, in loop mode,
 * moves it into the middle copy. select then stores it as currentItem and passes the data index to
 * the listener.
 */
package com.brineno.libcommon.view.banner.helper;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.view.banner.adapter.QidianBannerPageAdapter;
import com.brineno.libcommon.view.banner.listener.OnPageChangeListener;

/**
 * Makes the banner's RecyclerView page like a ViewPager: snaps to whole pages, reports the
 * selected page, and in loop mode jumps back to the middle copy of the data when a scroll ends
 * near either end.
 */
public class QidianBannerLoopScaleHelper {

    public RecyclerView recyclerView;
    /**
     * Position to show on attach; setCurrentItem writes it when no RecyclerView is stored yet.
     */
    public int firstItemPos;
    public OnPageChangeListener onPageChangeListener;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentItem;
    private boolean attached;

    public QidianBannerLoopScaleHelper() {
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        // The flag makes sure the snap helper and scroll listener are added once, even when attach
        // is called again.
        if (!attached) {
            attached = true;
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // A page is settled only once scrolling is idle; every state change is still
                    // passed on to the listener.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onScrollEnded();
                    }
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onScrollStateChanged(rv, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onScrolled(rv, dx, dy);
                    }
                }
            });
        }
        setCurrentItem(firstItemPos, false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (recyclerView == null) {
            firstItemPos = item;
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        // Out-of-range positions wrap into 0..count-1, so -1 with count 12 gives 11 and 14 gives
        // 2; the wrapped jump is made without animation.
        if (item >= count || item < 0) {
            item = ((item % count) + count) % count;
            smoothScroll = false;
        }
        // A smooth scroll selects nothing here; the page is selected by onScrollEnded once the
        // scroll goes idle.
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
            select(item);
        }
    }

    private void onScrollEnded() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof QidianBannerPageAdapter) {
            QidianBannerPageAdapter<?> pageAdapter = (QidianBannerPageAdapter<?>) adapter;
            int real = pageAdapter.getRealItemCount();
            // Loop mode: stay inside the middle copy so the banner never reaches an end.
            if (pageAdapter.canLoop && real > 0 && (position < real || position >= 2 * real)) {
                // Keeps the same data item but moves it to the middle copy: with 4 items, position
                // 1 and position 9 both become 4 + 1 = 5.
                position = real + position % real;
                recyclerView.scrollToPosition(position);
            }
        }
        select(position);
    }

    private void select(int position) {
        currentItem = position;
        if (onPageChangeListener == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The count is the data size for the page adapter and the plain item count otherwise; the
        // reported index is position modulo it, so 9 with 4 items gives 1, and a zero count
        // reports nothing.
        int real = adapter instanceof QidianBannerPageAdapter
                ? ((QidianBannerPageAdapter<?>) adapter).getRealItemCount()
                : (adapter == null ? 0 : adapter.getItemCount());
        if (real > 0) {
            onPageChangeListener.onPageSelected(position % real);
        }
    }
}
