/*
 * Arranges visible children left to right and wraps to a new line when the next child's width plus
 * its horizontal margins would pass the content width. onMeasure walks the children once to
 * measure each one, then sums line heights and keeps the widest line to report its own size.
 * onLayout repeats the wrapping with the measured sizes and fills the three public lists with each
 * line's views, height and starting x. It then places every child using the layout's gravity to
 * align each line and to shift the whole block, and each child's own vertical layout_gravity
 * inside its line.
 */
package com.brineno.libcommon.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brineno.libcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Holds both a horizontal and a vertical part; setGravity fills in START or TOP when one part
     * is missing.
     */
    public int gravity = Gravity.TOP | Gravity.START;
    /**
     * lines, lineHeights and lineLefts are parallel, so index i of each describes line i; onLayout
     * clears and rebuilds all three on every pass.
     */
    public final List<List<View>> lines = new ArrayList<>();
    public final List<Integer> lineHeights = new ArrayList<>();
    public final List<Integer> lineLefts = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CommonLibFlowLayout, defStyleAttr, 0);
        try {
            // A missing attribute gives -1, and any value of 0 or less keeps the TOP | START
            // default.
            final int index = a.getInt(R.styleable.CommonLibFlowLayout_android_gravity, -1);
            if (index > 0) {
                setGravity(index);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both dimensions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for any other type makes the framework convert it through
        // generateLayoutParams(ViewGroup.LayoutParams), so the casts in onLayout and onMeasure
        // always see FlowLayout.LayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        // An equal value does nothing and skips the relayout; for example, passing only
        // CENTER_VERTICAL stores CENTER_VERTICAL | START.
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        lineLefts.clear();

        // width excludes horizontal padding, but height is the full view height; the vertical
        // padding is subtracted later when verticalOffset is computed.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight();

        int top = getPaddingTop();

        int linesHeight = 0;
        int linesWidth = 0;
        // widthFactor is the share of a line's leftover width placed before it: 0 for left, 1 for
        // right, 0.5 for centered, and 0 for any other value.
        float widthFactor = 0f;
        List<View> fullLine = new ArrayList<>();
        final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        switch (horizontalGravity) {
            case Gravity.LEFT:
            case Gravity.START:
                widthFactor = 0f;
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                widthFactor = 1f;
                break;
            case Gravity.CENTER_HORIZONTAL:
                widthFactor = .5f;
                break;
        }
        // First pass: group the visible children into lines without positioning anything.
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childTotalWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childTotalHeight = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
            if (linesWidth + childTotalWidth > width) {
                lineHeights.add(linesHeight);
                lines.add(fullLine);
                lineLefts.add(getPaddingLeft() + (int) ((width - linesWidth) * widthFactor));
                top += linesHeight;

                fullLine = new ArrayList<>();
                linesHeight = 0;
                linesWidth = 0;
            }

            linesWidth = linesWidth + childTotalWidth;
            linesHeight = Math.max(linesHeight, childTotalHeight);

            fullLine.add(child);
        }

        // The last open line is always stored, so with no visible children there is still one
        // empty line of height 0.
        lineHeights.add(linesHeight);
        lines.add(fullLine);
        lineLefts.add(getPaddingLeft() + (int) ((width - linesWidth) * widthFactor));
        top += linesHeight;

        float heightFactor = 0;
        final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (verticalGravity) {
            case Gravity.TOP:
                heightFactor = 0;
                break;
            case Gravity.CENTER_VERTICAL:
                heightFactor = 0.5f;
                break;
            case Gravity.BOTTOM:
                heightFactor = 1f;
                break;
        }
        // top now equals paddingTop plus every line height, so this is the spare space below the
        // lines times the vertical factor; with height 500, padding 10 top and bottom and lines
        // totalling 200, the spare space is 280 and centering shifts every child down by 140.
        int verticalOffset = (int) ((height - top - getPaddingBottom()) * heightFactor);

        // Lay out the lines starting again from the top padding
        top = getPaddingTop();

        // Second pass: place each line's children from its stored left x, moving right by each
        // child's width plus margins.
        for (int i = 0, size = lines.size(); i < size; i++) {
            int lineHeight = lineHeights.get(i);
            List<View> line = lines.get(i);
            int left = lineLefts.get(i);
            for (int j = 0, jSize = line.size(); j < jSize; j++) {
                View child = line.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // A MATCH_PARENT height child is measured again so that, with its margins, it
                // exactly fills its line's height; its width keeps the size it already had.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int childHeight = lineHeight - lp.topMargin - lp.bottomMargin;
                    int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight,
                            MeasureSpec.EXACTLY);

                    int childWidthSpec;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                    } else if (lp.width < 0) {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.AT_MOST);
                    } else {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                    }

                    child.measure(childWidthSpec, childHeightSpec);
                }

                final int measuredWidth = child.getMeasuredWidth();
                final int measuredHeight = child.getMeasuredHeight();
                // The child's own vertical gravity moves it down within its line, separately from
                // the block-wide verticalOffset.
                final int childTop = getChildTopOffset(child, lineHeight);

                child.layout(left + lp.leftMargin,
                        top + lp.topMargin + childTop + verticalOffset,
                        left + measuredWidth + lp.leftMargin,
                        top + measuredHeight + lp.topMargin + childTop + verticalOffset);

                left += measuredWidth + lp.leftMargin + lp.rightMargin;
            }

            top += lineHeight;
        }
    }

    /**
     * Only the exact values BOTTOM, CENTER_VERTICAL and CENTER move a child; any other value,
     * including combined values and the default -1, gives 0. Example: line height 60, child 40
     * high with no margins → BOTTOM gives 20 and CENTER gives 10.
     */
    private int getChildTopOffset(View child, int lineHeight) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // If vertical gravity is requested for a child, calculate how much
        // the child needs to
        // be pushed down. (If vertical gravity is BOTTOM, we pass over the
        // extra space,
        // if vertical gravity is CENTER_VERTICAL, we pass half of the extra
        // space.)
        int childTopOffset = 0;
        if (Gravity.isVertical(lp.gravity)) {
            switch (lp.gravity) {
                case Gravity.BOTTOM:
                    childTopOffset = (lineHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin);
                    break;
                case Gravity.CENTER_VERTICAL:
                case Gravity.CENTER:
                    childTopOffset = (lineHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin) / 2;
                    break;
            }
        }

        return childTopOffset;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets a provisional size; setMeasuredDimension at the end replaces
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int paddingHorizontal = getPaddingLeft() + getPaddingRight();

        // sizeWidth is the content width without padding, while sizeHeight still includes padding.
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingHorizontal;
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int height = getPaddingTop() + getPaddingBottom();
        int lineHeight = 0;
        int maxWidth = 0;
        int width = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // When the last child is GONE, that check still closes the final line so its height is
            // counted.
            final boolean lastChild = i == count - 1;
            if (child.getVisibility() == GONE) {
                if (lastChild) {
                    maxWidth = Math.max(maxWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // Each child is measured again below with specs built from its params, and the later
            // measurement is the one used.
            measureChildWithMargins(child, widthMeasureSpec, width, heightMeasureSpec, height);
            int childWidth, childHeight;
            int childWidthSpec, childHeightSpec;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // MATCH_PARENT fills the content width less margins, other negative values
            // (WRAP_CONTENT) may take up to the content width, and fixed sizes are exact.
            if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidth = sizeWidth - lp.leftMargin - lp.rightMargin;
                childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            } else if (lp.width < 0) {
                childWidth = sizeWidth;
                childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST);
            } else {
                childWidth = lp.width;
                childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            }
            // Fixed heights are exact; otherwise the child may take up to the parent's height, or
            // is unconstrained when the parent's height is UNSPECIFIED.
            if (lp.height >= 0) {
                childHeight = lp.height;
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            } else if (modeHeight != MeasureSpec.UNSPECIFIED) {
                childHeight = sizeHeight;
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
            } else {
                childHeight = 0;
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);

            final int childTotalWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childTotalHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            final int lastWidth = width;
            width += childTotalWidth;
            // Example: sizeWidth 300, line at 250, child 80 → 330 > 300, so maxWidth takes 250,
            // the finished line's height is added, and a new line starts at 80 wide with this
            // child's height.
            if (width > sizeWidth) {
                maxWidth = Math.max(maxWidth, lastWidth);
                height += lineHeight;
                lineHeight = childTotalHeight;
                width = childTotalWidth;
            } else {
                lineHeight = Math.max(lineHeight, childTotalHeight);
            }

            if (lastChild) {
                maxWidth = Math.max(maxWidth, width);
                height += lineHeight;
            }
        }

        // An EXACTLY mode keeps the given size; any other mode reports the widest line or the
        // summed line heights, with padding added.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth + paddingHorizontal : maxWidth + paddingHorizontal,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    /**
     * Adds an optional per-child vertical gravity that getChildTopOffset reads; -1 means none was
     * set.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public int gravity = -1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.CommonLibFlowLayout_Layout);
            try {
                // Read from android:layout_gravity; -1 when the attribute is absent.
                gravity = a.getInt(R.styleable.CommonLibFlowLayout_Layout_android_layout_gravity, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
