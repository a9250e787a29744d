/*
 * Reports a vertical scroll offset for a RecyclerView by adding up the recorded heights of the
 * items above the first visible one, and scrolls smoothly so that the target item's start lines up
 * with the list's start. onLayoutCompleted fills childHeights after each layout pass, and
 * computeVerticalScrollOffset reads that map, so the offset is only as accurate as the set of
 * items already laid out. An item that has never been laid out counts as 0.
 */
package com.brineno.libcommon.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class OffsetLinearLayoutManager extends LinearLayoutManager {

    protected OffsetLinearLayoutManager() {
        super(null);
    }

    public Map<Integer, Integer> childHeights = new HashMap<>();


    // 滑动距离
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int dy = 0;
        if (getChildCount() == 0) return dy;
        try {
            int i = findFirstVisibleItemPosition();
            View firstVisibleItem = findViewByPosition(i);
            // A partly hidden first item has a negative Y, so negating it adds the hidden part.
            // Example: first visible position 3 at Y -40, with items 0..2 at 100 each, gives 40 +
            // 300 = 340.
            float itemHeight = firstVisibleItem == null ? 0 : firstVisibleItem.getY();
            dy = -(int) itemHeight;
            for (int j = 0; j < i; j++) {
                Integer value = childHeights.get(j);
                dy += value == null ? 0 : value;
            }
        } catch (Exception e) {
            // Any failure during the lookup reports an offset of 0 instead of throwing out of the
            // scroll computation.
            return 0;
        }

        return dy;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            // Heights are stored under the child's adapter position, which computeVerticalScrollOffset
            // reads. A null child records 0 under its index.
            childHeights.put(itemView == null ? i : getPosition(itemView), itemView == null ? 0 : itemView.getHeight());
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                        int snapPreference) {
                // Ignores snapPreference and the end edges, so the target always comes to rest
                // with its start at the start of the parent.
                return boxStart - viewStart;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
