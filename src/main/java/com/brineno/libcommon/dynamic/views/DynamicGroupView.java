/*
 * Builds a block of tappable entry views from a DynamicGroup description, choosing the layout from
 * the first entry's key or from the group's numeric style. The four-argument constructor posts
 * generateChildren to run later on the UI thread, so that by then getLayoutParams, which
 * reDrawMargin reads, can already be set. generateChildren works out the usable width and applies
 * the outer margin. It then adds a background layer, an optional header and see-more wrapper, and
 * padding, and each step may swap mRootView for a deeper container, so the layout methods that
 * follow add their children to the innermost one. Entry views built by generateDynamicView are
 * stored in mViewMapWithTag under their entry key; the event bus observer looks up the view stored
 * under ORDER there and shows its tip. Clicks on entries pass the entry to mListener.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.noober.background.drawable.DrawableCreator;
import com.brineno.libcommon.R;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.dynamic.DynamicEntryClickListener;
import com.brineno.libcommon.dynamic.DynamicGroup;
import com.brineno.libcommon.dynamic.DynamicGroupExtInfo;
import com.brineno.libcommon.view.banner.QidianBanner;
import com.brineno.libcommon.view.banner.holder.QidianBannerHolder;
import com.brineno.libcommon.view.banner.holder.QidianBannerViewHolderCreator;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.brineno.libthunderimageloader.transformation.RadiusTransformation;
import com.brineno.libthunderimageloader.widget.ThunderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the four-argument constructor builds content. The attribute-set constructors leave the
 * listener, the width and the tag map unset, and onAttachedToWindow then skips registering the
 * observer.
 */
public class DynamicGroupView extends FrameLayout {
    /**
     * Width in pixels that the group may use. Zero makes calculateItemContainerWidth fall back to
     * 375 design units passed through UiUtil.scaleDesignWidth.
     */
    public int mParentWidth;
    /**
     * These instance constants are compared against DynamicGroup.style and against the dataStyle
     * passed to generateDynamicView.
     */
    public final int ZERO = 0;
    public final int ONE = 1;
    public final int TWO = 2;
    public final int THREE = 3;
    public final int FOUR = 4;
    /**
     * Maps an entry key to the view registered for it. Created in init, and whether it exists
     * decides if the observer is registered on attach.
     */
    public Map<String, View> mViewMapWithTag;
    /**
     * Container that the draw methods add children to. drawBackground creates it and
     * drawBackground or drawHeaderAndFooter may replace it with a nested frame, so the order of
     * calls in generateChildren decides where content ends up.
     */
    public FrameLayout mRootView;

    /**
     * Receives the DynamicEntry of a clicked item. Generic entry views and the see-more view check
     * it for null before calling.
     */
    public DynamicEntryClickListener mListener;

    /**
     * Stores the listener and width first, because generateChildren reads both when the posted
     * task runs.
     */
    public DynamicGroupView(final Context context, DynamicGroup dynamicGroup, DynamicEntryClickListener listener, int parentWidth) {
        super(context);
        mListener = listener;
        this.mParentWidth = parentWidth;
        init(dynamicGroup);
    }

    public DynamicGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The map is filled while views are built. generateChildren runs from the message queue
     * instead of inline, so nothing is drawn during construction itself.
     */
    private void init(DynamicGroup dynamicGroup) {
        mViewMapWithTag = new HashMap<>(8);
        post(() -> generateChildren(dynamicGroup));
    }

    /**
     * observeForever keeps the observer active whatever the lifecycle state, so removing it in
     * onDetachedFromWindow is what stops callbacks. Each attach is matched by one removal on
     * detach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewMapWithTag != null) {
            LiveEventBus.get("/bizshop/new_order").observeForever(observer);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Any exception from removing the observer is swallowed so that super.onDetachedFromWindow
        // always runs.
        try {
            LiveEventBus.get("/bizshop/new_order").removeObserver(observer);
        } catch (Exception ignored) {
        }
        super.onDetachedFromWindow();
    }

    /**
     * Ignores the event payload. On each event it looks up the ORDER view and turns its tip on; a
     * missing view (null) fails the instanceof test and the event is dropped.
     */
    public final Observer<Object> observer = o -> {
        View view = findViewByTag("ORDER");
        if (!(view instanceof DynamicView)) {
            return;
        }
        ((DynamicView) view).setTipVisible(true);
    };

    /**
     * Returns the view stored for the key, or null when no view was registered under it.
     */
    public View findViewByTag(String tag) {
        return mViewMapWithTag.get(tag);
    }

    /**
     * Draws nothing at all, not even background or header, when the entry list is null or empty or
     * extInfo is null.
     */
    private void generateChildren(DynamicGroup dynamicGroup) {
        if (dynamicGroup.data == null || dynamicGroup.data.isEmpty() || dynamicGroup.extInfo == null) {
            return;
        }
        DynamicGroupExtInfo extInfo = dynamicGroup.extInfo;
        // The width is taken from mParentWidth minus left and right margin and padding, and is
        // passed to every layout method as the width of the content area.
        int itemContainerWidth = calculateItemContainerWidth(extInfo);
        reDrawMargin(extInfo);
        // drawBackground is the step that creates mRootView, so it has to run before
        // drawHeaderAndFooter and drawPadding, which both use it.
        drawBackground(extInfo);
        drawHeaderAndFooter(dynamicGroup);
        // After drawHeaderAndFooter has swapped mRootView for the content frame, this padding
        // applies around the content only, not around the header or see-more view.
        drawPadding(extInfo);
        // The three special layouts are chosen from the first entry's entryKey alone, checked in
        // the order COOKED_RICE, TOUTIAO_LIST, GOODS_PROMOTION, and they take precedence over
        // style.
        DynamicEntry firstDynamicEntry = dynamicGroup.data.get(0);
        boolean isCookedRice = firstDynamicEntry != null && firstDynamicEntry.extInfo != null && "COOKED_RICE".equals(firstDynamicEntry.extInfo.entryKey);
        boolean isToutiaoList = firstDynamicEntry != null && firstDynamicEntry.extInfo != null && "TOUTIAO_LIST".equals(firstDynamicEntry.extInfo.entryKey);
        boolean isShopFull = firstDynamicEntry != null && firstDynamicEntry.extInfo != null && "GOODS_PROMOTION".equals(firstDynamicEntry.extInfo.entryKey);
        if (isCookedRice) {
            drawCookedRice();
        } else if (isToutiaoList) {
            drawToutiaoList();
        } else if (isShopFull) {
            drawGoodsPromotion(firstDynamicEntry);
        } else {
            // Styles 1 to 5 give a grid with that many columns, 6 the one-plus-multi layout, 7 a
            // banner and 8 a horizontal scroller. Any other value adds no entry views, leaving
            // only background, header and padding.
            int style = dynamicGroup.style;
            if (style == ONE || style == TWO || style == THREE || style == FOUR || style == 5) {
                drawFlowChildren(itemContainerWidth, dynamicGroup, extInfo);
            } else if (style == 6) {
                drawOnePlusMulti(itemContainerWidth, dynamicGroup, extInfo);
            } else if (style == 7) {
                drawBanner(itemContainerWidth, dynamicGroup, extInfo);
            } else if (style == 8) {
                drawScroll(itemContainerWidth, dynamicGroup, extInfo);
            }
        }
    }

    /**
     * Adds an empty full-width frame and stores it under COOKED_RICE, where findViewByTag returns
     * it. put replaces any view already stored under that key.
     */
    private void drawCookedRice() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        mRootView.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewMapWithTag.put("COOKED_RICE", frameLayout);
    }

    /**
     * Same empty placeholder as drawCookedRice, stored under TOUTIAO_LIST.
     */
    private void drawToutiaoList() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        mRootView.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewMapWithTag.put("TOUTIAO_LIST", frameLayout);
    }

    /**
     * Empty placeholder stored under GOODS_PROMOTION. A tap on it passes the group's first entry
     * to mListener.
     */
    private void drawGoodsPromotion(final DynamicEntry entry) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        mRootView.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewMapWithTag.put("GOODS_PROMOTION", frameLayout);
        frameLayout.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                mListener.onEntryClicked(entry);
            }
        });
    }

    /**
     * Page height is width divided by aspectRatio, for example 345 / 2.3 = 150 px. An empty ratio
     * or a height of zero or less draws nothing, and a ratio that is not a number makes
     * Float.parseFloat throw.
     */
    private void drawBanner(int itemContainerWidth, DynamicGroup dynamicGroup, DynamicGroupExtInfo dynamicGroupExtInfo) {
        if (TextUtils.isEmpty(dynamicGroupExtInfo.aspectRatio)) {
            return;
        }
        int height = (int) (itemContainerWidth / Float.parseFloat(dynamicGroupExtInfo.aspectRatio));
        if (height <= 0) {
            return;
        }
        // Each entry is paired with the group's dataStyle so that DynamicHolder can choose the
        // view type when a page is bound.
        List<Pair<Integer, DynamicEntry>> datas = new ArrayList<>();
        for (DynamicEntry dynamicEntry : dynamicGroup.data) {
            datas.add(new Pair<>(dynamicGroup.dataStyle, dynamicEntry));
        }
        QidianBanner<Pair<Integer, DynamicEntry>> banner = new QidianBanner<>(getContext());
        // Each banner page inflates commonlib_item_dynamic_holder and is filled by DynamicHolder.
        // Looping is off by default and only switched on below.
        banner.setData(new QidianBannerViewHolderCreator<Pair<Integer, DynamicEntry>>() {

            @Override
            public int getLayoutId() {
                return R.layout.commonlib_item_dynamic_holder;
            }

            @Override
            public QidianBannerHolder<Pair<Integer, DynamicEntry>> createHolder(View itemView) {
                return new DynamicHolder(itemView);
            }
        }, datas).setLoop(false);
        // Auto-play needs more than one page and a positive loopDuration. The duration is in
        // seconds and is converted to milliseconds, so 3.5 becomes 3500.
        if (datas.size() > 1 && dynamicGroupExtInfo.loopDuration > 0) {
            // indicatorType 1 shows drawable dots and 2 calls updatePageDesc; any other value sets
            // no indicator here.
            if (dynamicGroupExtInfo.indicatorType == 1) {
                banner.setIndicatorResIds(new int[]{R.drawable.commonlib_page_indicator, R.drawable.commonlib_page_indicator_focused});
            } else if (dynamicGroupExtInfo.indicatorType == 2) {
                banner.updatePageDesc();
            }
            banner.setLoop(true);
            banner.startAutoPlay((long) (dynamicGroupExtInfo.loopDuration * 1000));
        }
        mRootView.addView(banner, new FrameLayout.LayoutParams(itemContainerWidth, height));
    }

    /**
     * Lays entries out in columns of dynamicGroupExtInfo.lines items inside a horizontal scroller.
     * A ScrollIndicatorView sits below, inside a block of fixed height width / aspectRatio.
     */
    private void drawScroll(int itemContainerWidth, final DynamicGroup dynamicGroup, final DynamicGroupExtInfo dynamicGroupExtInfo) {
        if (TextUtils.isEmpty(dynamicGroupExtInfo.aspectRatio)) {
            return;
        }
        int height = (int) (itemContainerWidth / Float.parseFloat(dynamicGroupExtInfo.aspectRatio));
        if (height <= 0) {
            return;
        }
        LinearLayout lineColumnContainer = new LinearLayout(getContext());
        lineColumnContainer.setOrientation(LinearLayout.VERTICAL);
        lineColumnContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // Created before the scroll view because the anonymous scroll view's onScrollChanged
        // refers to it.
        final ScrollIndicatorView scrollIndicatorView = new ScrollIndicatorView(getContext());

        HorizontalScrollView scrollView = new HorizontalScrollView(getContext()) {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                View child = getChildAt(0);
                if (child == null) {
                    return;
                }
                // Progress is the scroll offset over the scrollable range. For content 900 px wide
                // in a 345 px viewport, l = 555 gives 1.0 and l = 0 gives 0.
                scrollIndicatorView.scroll(l / (float) (child.getWidth() - getWidth()));
            }
        };
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout lineContainer = new LinearLayout(getContext());
        lineContainer.setOrientation(LinearLayout.HORIZONTAL);
        lineContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
        scrollView.addView(lineContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Ceiling of entries over lines: 10 entries on 2 lines gives 5 columns. lines of 0 or less
        // gives 0 columns, so no items are added.
        int columnCount = dynamicGroupExtInfo.lines > 0 ? (dynamicGroup.data.size() + dynamicGroupExtInfo.lines - 1) / dynamicGroupExtInfo.lines : 0;
        DynamicView view;
        for (int col = 0; col < columnCount; col++) {
            LinearLayout columnContainer = new LinearLayout(getContext());
            columnContainer.setOrientation(LinearLayout.VERTICAL);
            for (int line = 0; line < dynamicGroupExtInfo.lines; line++) {
                // Entries fill the first row left to right, then the next row. With 9 entries on 2
                // lines (5 columns), column 1 shows entries 1 and 6, and the last column shows
                // only entry 4 because pos 9 is past the end.
                int pos = line * columnCount + col;
                if (pos < dynamicGroup.data.size()) {
                    final DynamicEntry dynamicEntry = dynamicGroup.data.get(pos);
                    view = generateDynamicView(dynamicGroup.dataStyle, dynamicEntry);
                    if (view == null) {
                        continue;
                    }
                    // Every item has the fixed size pageWidth by pageHeight in design units. Every
                    // line but the last gets vGap below it.
                    LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.pageWidth), UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.pageHeight));
                    if (line < dynamicGroupExtInfo.lines - 1) {
                        viewLp.bottomMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.vGap);
                    }
                    columnContainer.addView(view, viewLp);
                }
            }
            LinearLayout.LayoutParams columnContainerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // hGap goes only between columns, never before the first one.
            if (col > 0) {
                columnContainerLp.leftMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
            }
            lineContainer.addView(columnContainer, columnContainerLp);
        }


        // The scroller spans the content width. The weight-1 spacer takes the leftover height,
        // which pushes the indicator to the bottom of the fixed-height block.
        LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(itemContainerWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineColumnContainer.addView(scrollView, scrollViewLp);

        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        viewLp.weight = 1;
        lineColumnContainer.addView(new View(getContext()), viewLp);

        lineColumnContainer.addView(scrollIndicatorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRootView.addView(lineColumnContainer, new FrameLayout.LayoutParams(itemContainerWidth, height));
    }


    /**
     * Grid with style columns. Unlike drawBanner and drawScroll, aspectRatio here sets the height
     * of each line, not of the whole block, so the block grows with the line count.
     */
    private void drawFlowChildren(int itemContainerWidth, final DynamicGroup dynamicGroup, final DynamicGroupExtInfo dynamicGroupExtInfo) {
        if (TextUtils.isEmpty(dynamicGroupExtInfo.aspectRatio)) {
            return;
        }

        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new LayoutParams(itemContainerWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        // Ceiling division: 7 entries in 3 columns gives 2 + 1 = 3 lines.
        int lineCount = dynamicGroup.data.size() / dynamicGroup.style + (dynamicGroup.data.size() % dynamicGroup.style > 0 ? 1 : 0);
        for (int line = 0; line < lineCount; line++) {
            LinearLayout lineContainer = new LinearLayout(getContext());
            // Every line has the same height, for example 345 / 4.6 = 75 px.
            int lineHeight = (int) (itemContainerWidth / Float.parseFloat(dynamicGroupExtInfo.aspectRatio));
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(itemContainerWidth, lineHeight);
            // vGap is applied as a top margin from the second line on.
            if (dynamicGroupExtInfo.vGap > 0 && line > 0) {
                lineLp.topMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.vGap);
            }
            lineContainer.setLayoutParams(lineLp);
            lineContainer.setOrientation(LinearLayout.HORIZONTAL);
            container.addView(lineContainer);
            // Width left for cells after the gaps: with 3 columns, 345 px and a scaled hGap of 12,
            // this is 345 - 2 * 12 = 321.
            int noGapWidth = itemContainerWidth - (dynamicGroup.style - 1) * UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
            for (int col = 0; col < dynamicGroup.style; col++) {
                int pos = line * dynamicGroup.style + col;
                // Cells past the end, null entries and unsupported dataStyle values take no space,
                // so later cells in the same line move left and the line ends with empty space.
                if (pos >= dynamicGroup.data.size()) {
                    continue;
                }
                DynamicEntry dynamicEntry = dynamicGroup.data.get(pos);
                if (dynamicEntry == null) {
                    continue;
                }
                DynamicView dynamicView = generateDynamicView(dynamicGroup.dataStyle, dynamicEntry);
                if (dynamicView == null) {
                    continue;
                }
                // The view is added with default params, which are replaced by the computed ones
                // at the end of this iteration.
                lineContainer.addView(dynamicView);
                LinearLayout.LayoutParams dynamicViewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Column weights are used only when cols has exactly style entries: cols {1, 2, 1}
                // over 320 px gives 80, 160 and 80. A weight sum of zero or less leaves the width
                // at MATCH_PARENT.
                if (dynamicGroupExtInfo.cols != null && dynamicGroupExtInfo.cols.length == dynamicGroup.style) {
                    int sumCol = 0;
                    for (int colWeight : dynamicGroupExtInfo.cols) {
                        sumCol += colWeight;
                    }
                    if (sumCol > 0) {
                        dynamicViewLp.width = noGapWidth * dynamicGroupExtInfo.cols[col] / sumCol;
                    }
                } else {
                    // Equal split with integer division: 321 / 3 = 107 each, and any remainder
                    // pixels stay unused.
                    dynamicViewLp.width = noGapWidth / dynamicGroup.style;
                }
                if (col > 0 && dynamicGroupExtInfo.hGap > 0) {
                    dynamicViewLp.leftMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
                }
                dynamicView.setLayoutParams(dynamicViewLp);
            }
        }
        mRootView.addView(container);
    }

    /**
     * One big item on the left, one item top-right, and up to three items in a row bottom-right,
     * all placed by absolute margins in a RelativeLayout. With nnSizeList set the work passes to
     * drawNPlusNRepeat, and with fewer than three cols nothing is drawn.
     */
    private void drawOnePlusMulti(int itemContainerWidth, final DynamicGroup dynamicGroup, DynamicGroupExtInfo dynamicGroupExtInfo) {
        if (TextUtils.isEmpty(dynamicGroupExtInfo.aspectRatio)) {
            return;
        }
        if (dynamicGroupExtInfo.nnSizeList != null) {
            drawNPlusNRepeat(itemContainerWidth, dynamicGroup, dynamicGroupExtInfo);
            return;
        }
        if (dynamicGroupExtInfo.cols != null && dynamicGroupExtInfo.cols.length >= 3) {
            // One hGap is taken off the width for the gap between the left and right parts, and
            // one vGap off the height for the gap between the upper and lower right items.
            int height = (int) (itemContainerWidth / Float.parseFloat(dynamicGroupExtInfo.aspectRatio));
            RelativeLayout rootContainer = new RelativeLayout(getContext());
            mRootView.addView(rootContainer, new ViewGroup.LayoutParams(itemContainerWidth, height));
            itemContainerWidth = itemContainerWidth - UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
            int noGapHeight = height - UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.vGap);

            //第一个container
            int firstContainerWidth = itemContainerWidth * dynamicGroupExtInfo.cols[0] / (dynamicGroupExtInfo.cols[0] + dynamicGroupExtInfo.cols[1]);
            // cols[0] and cols[1] split the remaining width: 345 px with a scaled hGap of 10
            // leaves 335, and cols {1, 1} gives 167 and 167 by integer division.
            int secondContainerWidth = itemContainerWidth * dynamicGroupExtInfo.cols[1] / (dynamicGroupExtInfo.cols[0] + dynamicGroupExtInfo.cols[1]);
            // Share of the right-hand height given to the upper item. The default is half; rows
            // {2, 1} gives 0.667, so a noGapHeight of 140 yields 93 and 46 after truncation.
            float ratio = 0.5f;
            if (dynamicGroupExtInfo.rows != null && dynamicGroupExtInfo.rows.length >= 2) {
                ratio = dynamicGroupExtInfo.rows[0] / ((float) dynamicGroupExtInfo.rows[0] + dynamicGroupExtInfo.rows[1]);
            }
            int secondContainerFirstItemHeight = (int) (noGapHeight * ratio);
            int secondContainerSecondItemHeight = (int) (noGapHeight * (1 - ratio));
            // With fewer entries, null is passed on, and generateDynamicView still builds a view
            // for dataStyle 1 to 4.
            DynamicEntry firstEntry = dynamicGroup.data.size() > 0 ? dynamicGroup.data.get(0) : null;
            DynamicView firstView = generateDynamicView(dynamicGroup.dataStyle, firstEntry);
            if (firstView != null) {
                RelativeLayout.LayoutParams firstContainerLp = new RelativeLayout.LayoutParams(firstContainerWidth, height);
                // Every item is anchored to the parent's top-start corner and placed by leftMargin
                // and topMargin, so offsets are summed by hand below.
                firstContainerLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                rootContainer.addView(firstView, firstContainerLp);
            }

            DynamicEntry secondEntry = dynamicGroup.data.size() > 1 ? dynamicGroup.data.get(1) : null;
            DynamicView secondView = generateDynamicView(dynamicGroup.dataStyle, secondEntry);
            if (secondView != null) {
                RelativeLayout.LayoutParams secondContainerLp = new RelativeLayout.LayoutParams(secondContainerWidth, secondContainerFirstItemHeight);
                secondContainerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                secondContainerLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                secondContainerLp.leftMargin = firstContainerWidth + UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
                rootContainer.addView(secondView, secondContainerLp);
            }

            // cols[2], cols[3] and cols[4] share the lower right row; missing weights count as 0.
            // One hGap is removed for each positive weight after the first: cols {1, 1, 1, 1, 0}
            // with a right width of 167 and an hGap of 10 gives a total weight of 2, a real width
            // of 157, slots of 78, 78 and 0, and the third slot is skipped.
            float totalWeight = dynamicGroupExtInfo.cols[2] + (dynamicGroupExtInfo.cols.length > 3 ? dynamicGroupExtInfo.cols[3] : 0) + (dynamicGroupExtInfo.cols.length > 4 ? dynamicGroupExtInfo.cols[4] : 0);
            int realSecondContainerWidth = secondContainerWidth
                    - (dynamicGroupExtInfo.cols.length > 3 && dynamicGroupExtInfo.cols[3] > 0 ? UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap) : 0)
                    - (dynamicGroupExtInfo.cols.length > 4 && dynamicGroupExtInfo.cols[4] > 0 ? UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap) : 0);
            int thirdContainerWidth = (int) (realSecondContainerWidth * dynamicGroupExtInfo.cols[2] / totalWeight);
            // Entry indexes are fixed per slot, so a zero-width slot drops its entry instead of
            // shifting the next entry into it.
            if (thirdContainerWidth > 0) {
                DynamicEntry thirdEntry = dynamicGroup.data.size() > 2 ? dynamicGroup.data.get(2) : null;
                DynamicView thirdView = generateDynamicView(dynamicGroup.dataStyle, thirdEntry);
                if (thirdView != null) {
                    RelativeLayout.LayoutParams thirdContainerLp = new RelativeLayout.LayoutParams(thirdContainerWidth, secondContainerSecondItemHeight);
                    thirdContainerLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                    thirdContainerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    thirdContainerLp.leftMargin = firstContainerWidth + UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
                    thirdContainerLp.topMargin = secondContainerFirstItemHeight + UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.vGap);
                    rootContainer.addView(thirdView, thirdContainerLp);
                }
            }

            int fourContainerWidth = (int) (realSecondContainerWidth * (dynamicGroupExtInfo.cols.length > 3 ? dynamicGroupExtInfo.cols[3] : 0) / totalWeight);
            if (fourContainerWidth > 0) {
                DynamicEntry fourEntry = dynamicGroup.data.size() > 3 ? dynamicGroup.data.get(3) : null;
                DynamicView fourView = generateDynamicView(dynamicGroup.dataStyle, fourEntry);
                if (fourView != null) {
                    RelativeLayout.LayoutParams thirdContainerLp = new RelativeLayout.LayoutParams(fourContainerWidth, secondContainerSecondItemHeight);
                    thirdContainerLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                    thirdContainerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Offset is the left part, the third slot and two gaps: the one after the left
                    // part and the one between the third and fourth slots.
                    thirdContainerLp.leftMargin = firstContainerWidth + thirdContainerWidth + UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap) * 2;
                    thirdContainerLp.topMargin = secondContainerFirstItemHeight + UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.vGap);
                    rootContainer.addView(fourView, thirdContainerLp);
                }
            }

            int fiveContainerWidth = (int) (realSecondContainerWidth * (dynamicGroupExtInfo.cols.length > 4 ? dynamicGroupExtInfo.cols[4] : 0) / totalWeight);
            if (fiveContainerWidth > 0) {
                DynamicEntry fiveEntry = dynamicGroup.data.size() > 4 ? dynamicGroup.data.get(4) : null;
                DynamicView fiveView = generateDynamicView(dynamicGroup.dataStyle, fiveEntry);
                if (fiveView != null) {
                    RelativeLayout.LayoutParams thirdContainerLp = new RelativeLayout.LayoutParams(fiveContainerWidth, secondContainerSecondItemHeight);
                    thirdContainerLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                    thirdContainerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Same sum as for the fourth slot plus the fourth slot's width and a third
                    // gap.
                    thirdContainerLp.leftMargin = firstContainerWidth + thirdContainerWidth + fourContainerWidth + UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap) * 3;
                    thirdContainerLp.topMargin = secondContainerFirstItemHeight + UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.vGap);
                    rootContainer.addView(fiveView, thirdContainerLp);
                }
            }
        }
    }

    /**
     * nnSizeList is indexed as [column][row][item] and each item holds {width, height} in design
     * units. Entries are used in that order, column by column, row by row, item by item, inside a
     * block of width by width / aspectRatio.
     */
    private void drawNPlusNRepeat(int itemContainerWidth, final DynamicGroup dynamicGroup, final DynamicGroupExtInfo dynamicGroupExtInfo) {
        if (TextUtils.isEmpty(dynamicGroupExtInfo.aspectRatio)) {
            return;
        }
        int height = (int) (itemContainerWidth / Float.parseFloat(dynamicGroupExtInfo.aspectRatio));
        if (height <= 0) {
            return;
        }
        if (dynamicGroupExtInfo.nnSizeList == null || dynamicGroupExtInfo.nnSizeList.length <= 0) {
            return;
        }

        LinearLayout lineColumnContainer = new LinearLayout(getContext());
        lineColumnContainer.setOrientation(LinearLayout.HORIZONTAL);
        lineColumnContainer.setLayoutParams(new LayoutParams(itemContainerWidth, height));
        // Index of the next entry to use. It advances whenever an entry is read, so a null entry
        // or an unsupported dataStyle still uses up a size slot.
        int dataPos = 0;
        for (int collIdx = 0; collIdx < dynamicGroupExtInfo.nnSizeList.length; collIdx++) {
            LinearLayout columnContainer = new LinearLayout(getContext());
            columnContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams columnContainerLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (collIdx != 0) {
                columnContainerLp.leftMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
            }
            lineColumnContainer.addView(columnContainer, columnContainerLp);
            float[][][] rowSizeList = dynamicGroupExtInfo.nnSizeList[collIdx];
            // A null column still leaves an empty container, with its hGap, in the row.
            if (rowSizeList == null) {
                continue;
            }

            for (int rowIdx = 0; rowIdx < rowSizeList.length; rowIdx++) {
                LinearLayout lineContainer = new LinearLayout(getContext());
                lineContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lineContainerLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (rowIdx != 0) {
                    lineContainerLp.topMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.vGap);
                }
                columnContainer.addView(lineContainer, lineContainerLp);
                float[][] itemSizeList = rowSizeList[rowIdx];
                if (itemSizeList == null) {
                    continue;
                }
                for (int itemIdx = 0; itemIdx < itemSizeList.length; itemIdx++) {
                    float[] itemSize = itemSizeList[itemIdx];
                    DynamicEntry itemData = null;
                    if (dynamicGroup.data.size() > dataPos) {
                        itemData = dynamicGroup.data.get(dataPos);
                        dataPos++;
                    }
                    if (itemData == null) {
                        continue;
                    }
                    DynamicView itemView = generateDynamicView(dynamicGroup.dataStyle, itemData);
                    if (itemView == null) {
                        continue;
                    }
                    // A missing width becomes 0 and a missing height 1 px; {80, 60} becomes those
                    // design units run through scaleDesignWidth.
                    int viewWidth = itemSize != null && itemSize.length > 0 ? UiUtil.scaleDesignWidth(getContext(), itemSize[0]) : 0;
                    int viewHeight = itemSize != null && itemSize.length > 1 ? UiUtil.scaleDesignWidth(getContext(), itemSize[1]) : 1;
                    LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                    if (itemIdx != 0) {
                        viewLp.leftMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.hGap);
                    }
                    lineContainer.addView(itemView, viewLp);
                }
            }
        }
        mRootView.addView(lineColumnContainer, new FrameLayout.LayoutParams(itemContainerWidth, height));
    }

    /**
     * A PROMOTION clientEntryKey picks PromotionView whatever dataStyle says. Otherwise dataStyle
     * 1 to 4 picks one of four view types, and any other value returns null, which every caller
     * skips.
     */
    private DynamicView generateDynamicView(int dataStyle, final DynamicEntry dynamicEntry) {
        DynamicView dynamicView = null;
        if (dynamicEntry != null && dynamicEntry.extInfo != null && "PROMOTION".equals(dynamicEntry.extInfo.clientEntryKey)) {
            dynamicView = new PromotionView(getContext(), dynamicEntry);
        } else if (dataStyle == ONE) {
            dynamicView = new IconTitleVerticalView(getContext(), dynamicEntry);
        } else if (dataStyle == TWO) {
            dynamicView = new IconTitleHorizontalView(getContext(), dynamicEntry);
        } else if (dataStyle == THREE) {
            dynamicView = new IconView(getContext(), dynamicEntry);
        } else if (dataStyle == FOUR) {
            dynamicView = new ContentView(getContext(), dynamicEntry);
        }
        if (dynamicView != null) {
            // A tap passes the entry to the listener and hides the tip that the order observer may
            // have shown.
            dynamicView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
                @Override
                public void onUnShiveringClick(View v) {
                    if (mListener != null) {
                        mListener.onEntryClicked(dynamicEntry);
                    }
                    if (v instanceof DynamicView) {
                        ((DynamicView) v).setTipVisible(false);
                    }
                }
            });
            // Only the first view built for a key is tagged and stored. Later views with the same
            // key get no tag, so the observer always targets that first ORDER view.
            if (dynamicEntry != null && dynamicEntry.extInfo != null && !TextUtils.isEmpty(dynamicEntry.extInfo.entryKey) && !mViewMapWithTag.containsKey(dynamicEntry.extInfo.entryKey)) {
                dynamicView.setTag(dynamicEntry.extInfo.entryKey);
                mViewMapWithTag.put(dynamicEntry.extInfo.entryKey, dynamicView);
            }
        }
        return dynamicView;
    }

    /**
     * Header built from the whole group; drawHeaderAndFooter uses it only when the title is not
     * empty.
     */
    private DynamicHeaderView generateHeaderView(DynamicGroup dynamicGroup) {
        return new DynamicHeaderView(getContext()).bind(dynamicGroup);
    }

    /**
     * A tap passes the see-more entry's own entry to the listener, not any of the group's data
     * entries.
     */
    private SeeMoreEntryView generateSeeMoreView(final DynamicGroupExtInfo.SeeMoreEntry entry) {
        SeeMoreEntryView wrapper = new SeeMoreEntryView(getContext(), entry);
        wrapper.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                if (mListener != null) {
                    mListener.onEntryClicked(entry.entry);
                }
            }
        });
        return wrapper;
    }

    /**
     * margin and padding are read as [left, top, right, bottom]. The left value is subtracted only
     * when the array has more than one element and the right value only with more than three. If
     * scaling left values unchanged, 375 px with margin {12, 8, 12, 8} and padding {10, 6, 10, 6}
     * gives 375 - 12 - 12 - 10 - 10 = 331.
     */
    private int calculateItemContainerWidth(DynamicGroupExtInfo dynamicGroupExtInfo) {
        int itemContainerWidth = mParentWidth == 0 ? UiUtil.scaleDesignWidth(getContext(), 375f) : mParentWidth;
        if (dynamicGroupExtInfo.margin != null) {
            if (dynamicGroupExtInfo.margin.length > 1) {
                itemContainerWidth -= UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.margin[0]);
            }
            if (dynamicGroupExtInfo.margin.length > 3) {
                itemContainerWidth -= UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.margin[2]);
            }
        }
        if (dynamicGroupExtInfo.padding != null) {
            if (dynamicGroupExtInfo.padding.length > 1) {
                itemContainerWidth -= UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.padding[0]);
            }
            if (dynamicGroupExtInfo.padding.length > 3) {
                itemContainerWidth -= UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.padding[2]);
            }
        }
        return itemContainerWidth;
    }

    /**
     * Runs only for a non-empty title. Stacks header, content frame and optional see-more view
     * vertically, then makes the content frame the new mRootView so that the entry layouts land
     * between header and see-more.
     */
    private void drawHeaderAndFooter(DynamicGroup dynamicGroup) {
        if (TextUtils.isEmpty(dynamicGroup.title)) {
            return;
        }
        LinearLayout lineColumnContainer = new LinearLayout(getContext());
        lineColumnContainer.setOrientation(LinearLayout.VERTICAL);
        mRootView.addView(lineColumnContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        DynamicHeaderView headerView = generateHeaderView(dynamicGroup);
        lineColumnContainer.addView(headerView);
        FrameLayout frameLayout = new FrameLayout(getContext());
        lineColumnContainer.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (dynamicGroup.extInfo != null && dynamicGroup.extInfo.seeMoreEntry != null) {
            SeeMoreEntryView seeMoreView = generateSeeMoreView(dynamicGroup.extInfo.seeMoreEntry);
            lineColumnContainer.addView(seeMoreView);
        }
        mRootView = frameLayout;
    }


    /**
     * Array elements map to left, top, right and bottom in that order. Missing ones stay 0, and a
     * null array leaves the current padding untouched.
     */
    private void drawPadding(DynamicGroupExtInfo dynamicGroupExtInfo) {
        if (dynamicGroupExtInfo.padding != null) {
            int marginLeft = 0;
            int marginTop = 0;
            int marginRight = 0;
            int marginBottom = 0;
            if (dynamicGroupExtInfo.padding.length > 0) {
                marginLeft = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.padding[0]);
            }
            if (dynamicGroupExtInfo.padding.length > 1) {
                marginTop = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.padding[1]);
            }
            if (dynamicGroupExtInfo.padding.length > 2) {
                marginRight = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.padding[2]);
            }
            if (dynamicGroupExtInfo.padding.length > 3) {
                marginBottom = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.padding[3]);
            }
            mRootView.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    /**
     * Always creates the outer root frame as a child of this view. An image URL takes precedence
     * over bgColor, and when both are empty the root stays transparent.
     */
    private void drawBackground(final DynamicGroupExtInfo dynamicGroupExtInfo) {
        final Context context = getContext();
        mRootView = new FrameLayout(context);
        addView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(dynamicGroupExtInfo.bgImgUrl)) {
            ThunderImageView imageView = new ThunderImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is MATCH_PARENT inside a WRAP_CONTENT root, so FIT_XY stretches it to
            // whatever size the content frame stacked above it ends up with.
            mRootView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ThunderImageLoader imageLoader = new ThunderImageLoader(imageView);
            int radius = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.bgRadius);
            imageLoader.prepare();
            // 0: no placeholder
            imageLoader.loadInternal(dynamicGroupExtInfo.bgImgUrl, 0, new RadiusTransformation(radius));
            // Content goes in a sibling frame added after the image, which draws it on top of the
            // image.
            FrameLayout newRootFrameLayout = new FrameLayout(context);
            mRootView.addView(newRootFrameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRootView = newRootFrameLayout;
        } else if (!TextUtils.isEmpty(dynamicGroupExtInfo.bgColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            DrawableCreator.Builder builder = new DrawableCreator.Builder().setSolidColor(Color.parseColor(dynamicGroupExtInfo.bgColor));
            // With four or more radii, elements 3, 2, 0 and 1 are passed in that order; otherwise
            // the single bgRadius is passed instead.
            if (dynamicGroupExtInfo.bgRadiusList != null && dynamicGroupExtInfo.bgRadiusList.length >= 4) {
                builder.setCornersRadius(
                        UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.bgRadiusList[3]),
                        UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.bgRadiusList[2]),
                        UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.bgRadiusList[0]),
                        UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.bgRadiusList[1])
                );
            } else {
                builder.setCornersRadius(UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.bgRadius));
            }
            mRootView.setBackground(builder.build());
        }
    }


    /**
     * Edits the params the parent gave this view, so they must already be MarginLayoutParams when
     * the posted task runs; otherwise no margin is applied. Sides beyond the array length keep
     * their earlier values.
     */
    private void reDrawMargin(DynamicGroupExtInfo dynamicGroupExtInfo) {
        if (dynamicGroupExtInfo.margin == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (!(layoutParams instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
        if (dynamicGroupExtInfo.margin.length > 0) {
            marginLayoutParams.leftMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.margin[0]);
        }
        if (dynamicGroupExtInfo.margin.length > 1) {
            marginLayoutParams.topMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.margin[1]);
        }
        if (dynamicGroupExtInfo.margin.length > 2) {
            marginLayoutParams.rightMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.margin[2]);
        }
        if (dynamicGroupExtInfo.margin.length > 3) {
            marginLayoutParams.bottomMargin = UiUtil.scaleDesignWidth(getContext(), dynamicGroupExtInfo.margin[3]);
        }
        // Setting the params again makes the change take effect through a new layout pass.
        setLayoutParams(marginLayoutParams);
    }

    /**
     * Banner page holder. It is an inner class so it can use generateDynamicView and the tag map
     * of the enclosing view.
     */
    public class DynamicHolder extends QidianBannerHolder<Pair<Integer, DynamicEntry>> {

        public FrameLayout mContainer;

        public DynamicHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void initView(View itemView) {
            // When the inflated root is not a FrameLayout, mContainer stays null and updateUi does
            // nothing.
            if (itemView instanceof FrameLayout) {
                mContainer = (FrameLayout) itemView;
            }
        }

        @Override
        public void updateUi(Pair<Integer, DynamicEntry> data) {
            if (mContainer == null || data == null || data.first == null) {
                return;
            }
            // A new DynamicView is built on each bind and replaces the previous child. A tag held
            // by the replaced child is released so that the new view can take it.
            View oldView = mContainer.getChildAt(0);
            if (oldView != null && oldView.getTag() instanceof String && mViewMapWithTag.get(oldView.getTag()) == oldView) {
                mViewMapWithTag.remove(oldView.getTag());
            }
            // data.first carries the dataStyle paired in drawBanner. When no view is built the
            // method returns before removeAllViews, so the previous child stays in place.
            DynamicView dynamicView = generateDynamicView(data.first, data.second);
            if (dynamicView == null) {
                return;
            }
            mContainer.removeAllViews();
            mContainer.addView(dynamicView);
        }

    }
}
