/*
 * Draws solid divider strips around RecyclerView children and reserves matching space for them, in
 * one of three styles chosen at construction. getItemOffsets insets each item so a strip has room,
 * and onDraw paints strips into that room from each child's edges and margins; both read the same
 * dividerType and dividerSize. Style 0 reserves a strip left of every item but the first, and
 * style 1 a strip above every item but the first. Style 2 draws grid lines between cells and acts
 * only with a GridLayoutManager. isGridLayout lets the list styles lengthen their strips when the
 * list is laid out as a grid.
 */
package com.brineno.libcommon.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    //分割线风格
    public int dividerType = 0;

    /**
     * One anti-aliased fill paint shared by every strip; its color comes from the constructor.
     */
    public Paint dividerPaint;

    /**
     * Strip thickness in pixels. The same value is both the painted width and the inset from
     * getItemOffsets, so strips fill the reserved gap exactly.
     */
    public int dividerSize;

    /**
     * type picks the style (0, 1 or 2), color is the ARGB fill and size the thickness in pixels.
     */
    public CommonItemDecoration(int type, int color, int size) {
        if (!(dividerType == 0 || dividerType == 1 || dividerType == 2)) {
            //分割线类型设置异常
            throw new IllegalArgumentException("CommonItemDecoration：分割线类型设置异常");
        }
        dividerType = type;
        dividerSize = size;
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The three styles; their values match the type argument passed to the constructor.
     */
    private static final int DIVIDER_TYPE_LEFT = 0;
    private static final int DIVIDER_TYPE_TOP = 1;
    private static final int DIVIDER_TYPE_TOP_BOTTOM_LEFT_RIGHT = 2;


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount;
        View child;
        int left;
        int right;
        int top;
        int bottom;
        RecyclerView.LayoutParams layoutParams;
        // Each branch visits only the children currently attached to the RecyclerView.
        switch (dividerType) {

            case DIVIDER_TYPE_LEFT:
                //左侧分割线
                childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    child = parent.getChildAt(i);
                    layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The strip sits just outside the left margin: with getLeft 100, leftMargin 4
                    // and size 2, it spans x 94 to 96, which is the gap reserved by the left
                    // inset.
                    left = child.getLeft() - dividerSize - layoutParams.leftMargin;
                    right = child.getLeft() - layoutParams.leftMargin;
                    top = child.getTop() - layoutParams.topMargin;
                    bottom = child.getBottom() + layoutParams.bottomMargin;
                    if (isGridLayout(parent)) {
                        // In a grid the strip runs one extra thickness below the cell's bottom
                        // margin.
                        bottom += dividerSize;
                    }
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
                break;
            // Handles style 1 and every unknown type: a strip one thickness high directly above
            // each child's top margin, as wide as the child plus its side margins.
            default:
                //顶部分割线
                childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    child = parent.getChildAt(i);
                    layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    left = child.getLeft() - layoutParams.leftMargin;
                    right = child.getRight() + layoutParams.rightMargin;
                    if (isGridLayout(parent)) {
                        // In a grid the strip also runs one thickness further left, over the
                        // corner beside the cell.
                        left -= dividerSize;
                    }
                    top = child.getTop() - layoutParams.topMargin - dividerSize;
                    bottom = child.getTop() - layoutParams.topMargin;
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
                break;
            case DIVIDER_TYPE_TOP_BOTTOM_LEFT_RIGHT:
                // Only a GridLayoutManager gets lines here. Other layout managers draw nothing in
                // this style, and getItemOffsets reserves no space for them either.
                childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    child = parent.getChildAt(i);
                    RecyclerView.LayoutManager lm = parent.getLayoutManager();
                    if (lm instanceof GridLayoutManager) {
                        final int columns = ((GridLayoutManager) lm).getSpanCount();
                        // Rounds up to whole rows. With 7 adapter items and 3 columns,
                        // countTemp becomes 10, so there are 10 / 3 = 3 rows. Only rows 1 and 2
                        // get a bottom strip. This counts adapter items, and the row is taken
                        // from the child's adapter position.
                        int countTemp = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : childCount;
                        if (countTemp % columns > 0) {
                            countTemp += columns;
                        }
                        if ((parent.getChildAdapterPosition(child) / columns) + 1 < countTemp / columns) {
                            layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                            left = child.getLeft() - layoutParams.leftMargin;
                            right = child.getRight() + layoutParams.rightMargin;
                            // The bottom line starts right under the bottom margin. In the grid it
                            // runs one thickness further right to cover the crossing with the
                            // vertical line.
                            top = child.getBottom() + layoutParams.bottomMargin;
                            bottom = child.getBottom() + layoutParams.bottomMargin + dividerSize;
                            if (isGridLayout(parent)) {
                                right += dividerSize;
                            }
                            c.drawRect(left, top, right, bottom, dividerPaint);
                        }
                        // i is the index among attached children, not the adapter position. With 3
                        // columns, attached children 2, 5, 8 and so on get no right line.
                        if ((i + 1) % columns != 0) {
                            layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                            left = child.getRight() + layoutParams.rightMargin;
                            right = child.getRight() + layoutParams.rightMargin + dividerSize;
                            top = child.getTop() - layoutParams.topMargin;
                            bottom = child.getBottom() + layoutParams.bottomMargin;
                            if (isGridLayout(parent)) {
                                // The vertical line starts one thickness higher so it joins the
                                // bottom line of the row above.
                                top -= dividerSize;
                            }
                            c.drawRect(left, top, right, bottom, dividerPaint);
                        }
                    }

                }
        }
    }

    /**
     * 是否网格布局
     * @param parent RecyclerView
     * @return boolean
     */
    public final boolean isGridLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int columns;
        final int countTemp;
        int position = parent.getChildAdapterPosition(view); // item position
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter there is no item count, so the view keeps zero insets.
        if (adapter == null) {
            return;
        }
        int childCount = adapter.getItemCount();
        int spanCount = 0;
        switch (dividerType) {
            case DIVIDER_TYPE_LEFT:
                // Every item except position 0 moves right by one thickness, leaving the gap that
                // onDraw's left strip fills.
                if (position != 0) {
                    outRect.set(dividerSize, 0, 0, 0);// int left, int top, int right, int bottom
                }
                break;
            case DIVIDER_TYPE_TOP:
                // Every item except position 0 moves down by one thickness, leaving the gap for
                // the strip drawn above it.
                if (position != 0) {
                    outRect.set(0, dividerSize, 0, 0);
                }
                break;
            case DIVIDER_TYPE_TOP_BOTTOM_LEFT_RIGHT:
                RecyclerView.LayoutManager lm = parent.getLayoutManager();
                // Non-grid layout managers get no insets in this style.
                if (!(lm instanceof GridLayoutManager)) {
                    return;
                }
                columns = ((GridLayoutManager) lm).getSpanCount();
                // Row count rounded up: 7 items in 3 columns give 7 / 3 + 1 = 3 rows.
                countTemp = childCount / columns + (childCount % columns > 0 ? 1 : 0);
                // One-based row of this item: positions 0 to 2 are row 1, and 3 to 5 are row 2.
                spanCount = (position / columns) + 1;
                // Traced for 7 items in 3 columns: position 4 (row 2, not the last column) gets
                // right and bottom insets, and position 5 (row 2, last column) gets bottom only.
                // Position 6 (row 3, first column) gets right only. A last-row item in the last
                // column keeps zero insets.
                if (spanCount < countTemp && (position + 1) % columns != 0) {
                    outRect.set(0, 0, dividerSize, dividerSize);// int left, int top, int right, int bottom
                } else if (spanCount < countTemp && (position + 1) % columns == 0) {
                    outRect.set(0, 0, 0, dividerSize);// int left, int top, int right, int bottom
                } else if (spanCount == countTemp && (position + 1) % columns != 0) {
                    outRect.set(0, 0, dividerSize, 0);
                }
                break;
            default:
                // Any other type gives every item but the last a bottom inset of one thickness.
                if (position == childCount - 1) {
                    return;
                }
                outRect.set(0, 0, 0, dividerSize);
        }
    }
}
