/*
 * A banner that pages through a list of items in a RecyclerView-based pager, with optional
 * looping, dot indicators or a "current / total" label, and timed auto-paging. setData installs a
 * QidianBannerPageAdapter and attaches QidianBannerLoopScaleHelper, which tracks the current
 * position. updatePageDesc and setIndicatorResIds each install a QidianBannerPageChangeListener on
 * that helper, and whichever runs last replaces the other. Auto-play posts message 1 to a
 * main-looper Handler. Each message moves forward one page and posts itself again after interval.
 * A touch pauses it, releasing restarts it, and detaching drops pending messages. setData must
 * come before refresh, setLoop and getCurrentItem, which use its adapter and data.
 */
package com.brineno.libcommon.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.view.banner.adapter.QidianBannerPageAdapter;
import com.brineno.libcommon.view.banner.helper.QidianBannerLoopScaleHelper;
import com.brineno.libcommon.view.banner.holder.QidianBannerViewHolderCreator;
import com.brineno.libcommon.view.banner.listener.OnPageChangeListener;
import com.brineno.libcommon.view.banner.listener.QidianBannerPageChangeListener;
import com.brineno.libcommon.view.banner.view.QidianBannerLoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class QidianBanner<T> extends RelativeLayout {

    public QidianBannerPageAdapter pagerAdapter;
    public QidianBannerLoopViewPager viewPager; //自定义的viewpager
    public QidianBannerLoopScaleHelper scaleHelper;
    public ViewGroup indicatorContainer;
    public QidianBannerPageChangeListener pageChangeListener;
    public List<T> data;
    public ArrayList<ImageView> indicators = new ArrayList<>();//指示器
    public int[] indicatorResIds; //指示器资源文件

    public Handler handler;
    /**
     * -1 means unset. startAutoPlay ignores negative values, so resumeAutoPlay does nothing until
     * a non-negative interval has been given.
     */
    public long interval = -1; //自动滚动时长
    public boolean useSpeedScroll = false; //使用加速滑动实现方式
    public boolean autoPlaying = false;//自动滚动开关
    public boolean loop = true; //循环

    public TextView descText; //描述

    public OnPageChangeListener userPageChangeListener; //用户的viewpager监听

    public QidianBanner(Context context) {
        super(context);
        View localView = LayoutInflater.from(context).inflate(R.layout.commonlib_include_viewpager, this, true);

        viewPager = localView.findViewById(R.id.cbLoopViewPager);
        indicatorContainer = localView.findViewById(R.id.loPageTurningPoint);
        descText = localView.findViewById(R.id.loPageTurningDesc);

        RecyclerView.LayoutManager layoutManager;
        if (useSpeedScroll) {
            layoutManager = new SpeedLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        } else {
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
        viewPager.setLayoutManager(layoutManager);

        scaleHelper = new QidianBannerLoopScaleHelper();
        // Runs on the main looper, so page changes happen on the UI thread whichever thread starts
        // auto-play.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (viewPager != null && autoPlaying) {
                        // Moves the helper's raw position forward. getCurrentItem maps it back
                        // into 0..realCount-1 with a modulo.
                        int page = scaleHelper.getCurrentItem() + 1;
                        scaleHelper.setCurrentItem(page, true);
                        // Each tick schedules the next one, and the chain continues only while
                        // autoPlaying stays true.
                        handler.sendEmptyMessageDelayed(1, interval);
                    }
                }
            }
        };
    }

    /**
     * 更新描述
     */
    public QidianBanner updatePageDesc() {
        descText.setVisibility(VISIBLE);
        int total = data == null ? 0 : data.size();
        // No indicators are passed, so this listener only updates the text. It replaces any
        // indicator listener that setIndicatorResIds installed.
        pageChangeListener = new QidianBannerPageChangeListener(null, null, descText, total);
        scaleHelper.onPageChangeListener = pageChangeListener;
        if (userPageChangeListener != null) {
            pageChangeListener.onPageChangeListener = userPageChangeListener;
        }
        // Shows the 1-based position over the total, e.g. "3 / 5". With a real count of 0,
        // getCurrentItem returns 0.
        descText.setText(String.format("%s / %s", getCurrentItem() + 1, data == null ? 0 : data.size()));
        return this;
    }

    //刷新指示器相关
    public void refresh() {
        // The adapter is null until setData has run.
        viewPager.getAdapter().notifyDataSetChanged();
        if (indicatorResIds != null) {
            setIndicatorResIds(indicatorResIds);
        }
        // When looping, the pager starts at data.size(), which maps to real index 0. Example: 5
        // items start at position 5, and 5 % 5 = 0. Without looping it starts at 0.
        scaleHelper.setCurrentItem(loop ? data.size() : 0, false);
    }

    /**
     * 获取当前指示器的索引
     */
    public int getCurrentItem() {
        QidianBannerPageAdapter adapter = (QidianBannerPageAdapter) scaleHelper.recyclerView.getAdapter();
        int realCount = adapter.getRealItemCount();
        // Example: raw position 7 with 5 real items gives index 2. Zero items give 0 instead of
        // dividing by zero.
        return realCount == 0 ? 0 : scaleHelper.getCurrentItem() % realCount;
    }

    public QidianBanner setLoop(boolean loop) {
        this.loop = loop;
        // pagerAdapter is created in setData, so it must be called first.
        pagerAdapter.canLoop = loop;
        refresh();
        return this;
    }

    public QidianBanner setIndicatorResIds(int[] indicatorResIds) {
        //去除所有旧的ImageView
        indicatorContainer.removeAllViews();
        indicators.clear();

        // The ids are kept even when there is no data yet, so setData and refresh can rebuild the
        // indicators later.
        this.indicatorResIds = indicatorResIds;

        //没有数据时不添加指示器
        if (data == null) {
            return this;
        }
        //添加ImageView
        ImageView imageView;
        for (int i = 0; i < data.size(); i++) {
            imageView = new ImageView(getContext());
            imageView.setPadding(5, 0, 5, 0);
            // Index 0 holds the normal drawable and index 1 the selected one, so the array needs
            // at least two entries. The dot at firstItemPos % size starts selected, e.g. looping
            // over 4 items with firstItemPos 4 selects dot 0. An empty list adds no dots and never
            // reaches the modulo.
            imageView.setImageResource(scaleHelper.firstItemPos % data.size() == i ? indicatorResIds[1] : indicatorResIds[0]);
            indicators.add(imageView);
            indicatorContainer.addView(imageView);
        }

        // Passes no text view and a total of 0, so this listener only updates the dots. It
        // replaces any description listener.
        pageChangeListener = new QidianBannerPageChangeListener(indicators, indicatorResIds, null, 0);
        scaleHelper.onPageChangeListener = pageChangeListener;
        if (userPageChangeListener != null) {
            pageChangeListener.onPageChangeListener = userPageChangeListener;
        }
        return this;
    }

    /**
     * 继续轮播
     */
    public QidianBanner resumeAutoPlay() {
        // Reuses the last interval, so it does nothing while interval is still negative.
        startAutoPlay(interval);
        return this;
    }

    /**
     * 停止自动翻页
     */
    public void stopAutoPlay() {
        // Removes messages and clears autoPlaying, so a touch release or a reattach does not start
        // paging again.
        autoPlaying = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置自动翻页时候
     *
     * @param interval 翻页间隔(毫秒)
     */
    public QidianBanner startAutoPlay(long interval) {
        // A negative interval leaves all state unchanged. Zero is accepted and posts each tick
        // with no delay.
        if (interval < 0) {
            return this;
        }
        // Old ticks are cleared first, so only one chain is ever pending and repeated calls do not
        // speed up paging.
        handler.removeCallbacksAndMessages(null);
        autoPlaying = true;
        this.interval = interval;
        handler.sendEmptyMessageDelayed(1, this.interval);
        return this;
    }

    /**
     * 设置数据源
     */
    public QidianBanner setData(QidianBannerViewHolderCreator holderCreator, List<T> data) {
        // The list is kept by reference and shared with the adapter. It must be non-null, because
        // data.size() is read below.
        this.data = data;
        pagerAdapter = new QidianBannerPageAdapter<>(holderCreator, this.data, loop);
        viewPager.setAdapter(pagerAdapter);
        if (indicatorResIds != null) {
            setIndicatorResIds(indicatorResIds);
        }
        // Looping starts the helper at data.size(), the same start position that refresh uses.
        scaleHelper.firstItemPos = loop ? this.data.size() : 0;
        scaleHelper.attachToRecyclerView(viewPager);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only pending ticks are dropped. autoPlaying stays true, so the release case
                // below can restart paging.
                if (autoPlaying) {
                    //用户按下的时候停止自动滚动的显示
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                //释放手指的时候判断是否要重新开始滚动
                if (autoPlaying) {
                    // Restarting waits a full interval after the finger is lifted.
                    startAutoPlay(interval);
                }
                break;
        }
        // Events are always passed on, so the pager still handles swipes while auto-play is
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return userPageChangeListener;
    }

    @Override
    public void onAttachedToWindow() {
        if (null != handler) {
            // Auto-play resumes after reattaching only if it was on, since detaching keeps
            // autoPlaying unchanged.
            if (autoPlaying) {
                resumeAutoPlay();
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != handler) {
            // Dropping the ticks stops the Handler from paging a banner that is off screen.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 获得加速滑动
     */
    public class SpeedLinearLayoutManager extends LinearLayoutManager {

        public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView,
                                           RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    if (getOrientation() == LinearLayoutManager.VERTICAL) {
                        // Vertical scrolling takes 600 / densityDpi ms per pixel instead of the
                        // library default of 25 / densityDpi. At 480 dpi that is 1.25 ms per
                        // pixel, 24 times slower. Horizontal scrolling keeps the default.
                        return 600f / displayMetrics.densityDpi;
                    }
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
