/*
 * Rotates a list of HTML notice strings through a TextSwitcher, sliding the old line out and the
 * new one in. setNotices stores the list, resets to the first entry and renders it through
 * HtmlSpanner. flipRunnable then keeps advancing by posting itself on the view's handler. The loop
 * runs only while the window is visible, the view has been touched and there is content, and
 * updateAutoFlip starts or stops it whenever one of those flags changes. An optional icon is drawn
 * at the left, inside extra left padding added by the constructor.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.richtext.HtmlSpanner;
import com.brineno.libcommon.richtext.SystemFontResolver;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CustomNoticeView extends TextSwitcher {

    /**
     * setNotices replaces this list whole. showTextAt indexes it modulo its size, so it must hold
     * at least one entry whenever a notice is shown.
     */
    public List<String> texts = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * updateAutoFlip overwrites this each time the loop starts, so the XML value only stands until
     * then.
     */
    public int interval = 4000;//自动切换的间隔时间(ms)
    public int duration = 900;//进入和退出的动画时间(ms)

    public Drawable icon;

    /**
     * Always reporting focus lets the marquee ellipsizing set in makeView scroll even without real
     * focus.
     */
    public class MarqueeTextView extends AppCompatTextView {

        public MarqueeTextView(Context context) {
            super(context);
        }

        @Override
        public boolean isFocused() {
            return true;
        }
    }

    /**
     * Holds text styling read from XML and builds the views the switcher alternates between.
     * makeView reads these fields when it is called, so they must be set before setFactory.
     */
    public class TextFactory implements ViewFactory {


        public DisplayMetrics displayMetrics;

        public float textSize;
        public int textColor;
        public int maxLines;
        public int gravity;


        /**
         * Defaults: 14 dp converted to pixels and truncated to whole pixels. 0x1 marks the color
         * as unset, and makeView applies a color only when the value differs from it.
         */
        public TextFactory() {
            displayMetrics = CustomNoticeView.this.getContext().getResources()
                    .getDisplayMetrics();
            textSize = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics);
            textColor = 0x1;
            maxLines = 1;
            gravity = Gravity.LEFT;
        }

        @Override
        public View makeView() {
            MarqueeTextView t = new MarqueeTextView(CustomNoticeView.this.getContext());
            t.setSingleLine(true);
            t.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            t.setGravity(Gravity.CENTER_VERTICAL | gravity);
            // maxEms is read from the outer view and is 18 unless changed before the factory is
            // set.
            t.setMaxEms(maxEms);
            if (textColor != 0x1) {
                t.setTextColor(textColor);
            }
            // The marquee scrolls once for each shown notice rather than looping.
            t.setMarqueeRepeatLimit(1);
            final int frameWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            final int frameHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            t.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight));
            return t;
        }


        /**
         * Each attribute falls back to the current default when the XML does not set it.
         */
        public void applyAttributes(TypedArray a) {
            maxLines = a
                    .getInteger(R.styleable.commonLibNoticeView_commonLibNvTextMaxLines, maxLines);
            textSize = a.getDimension(R.styleable.commonLibNoticeView_commonLibNvTextSize,
                    textSize);
            textColor = a.getColor(R.styleable.commonLibNoticeView_commonLibNvTextColor, textColor);
            gravity = a.getInteger(R.styleable.commonLibNoticeView_commonLibNvTextGravity, gravity);
        }
    }

    /**
     * Built once in the constructor from duration and vertical, so later changes to either leave
     * these animations as they are.
     */
    public Animation inAnimation;
    public Animation outAnimation;

    public final TextFactory textFactory = new TextFactory();

    public CustomNoticeView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public CustomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.commonLibNoticeView);
        // vertical must be read before createSlideAnimation, which picks the slide axis from it.
        vertical = a.getBoolean(R.styleable.commonLibNoticeView_commonLibNvOrient, false);
        //noinspection ConstantConditions
        icon = a.getDrawable(R.styleable.commonLibNoticeView_commonLibNvIcon);
        iconPadding = (int)a.getDimension(R.styleable.commonLibNoticeView_commonLibNvIconPadding, 0);
        // A tint applies only when the attribute is present; without it the icon keeps its own
        // colors.
        boolean hasTint = a.hasValue(R.styleable.commonLibNoticeView_commonLibNvIconTint);
        if (hasTint) {
            iconTintColor = a.getColor(R.styleable.commonLibNoticeView_commonLibNvIconTint, iconTintColor);
        }
        interval = a.getInteger(R.styleable.commonLibNoticeView_commonLibNvInterval, interval);
        duration = a.getInteger(R.styleable.commonLibNoticeView_commonLibNvDuration, duration);
        imageSize = a.getDimension(R.styleable.commonLibNoticeView_commonLibNvImgSize,0f);
        // Factory styling must be in place before setFactory below, which creates the switcher's
        // views right away.
        textFactory.applyAttributes(a);
        a.recycle();
        if (icon != null) {
            basePaddingLeft = getPaddingLeft();
            // Shifts the text right by the icon plus the gap: left padding 10, iconPadding 8 and a
            // 24 px icon give 42. The original left padding is kept to place the icon in
            // onMeasure.
            setPadding(basePaddingLeft + iconPadding + icon.getIntrinsicWidth(),getPaddingTop(),getPaddingRight(),getPaddingBottom());
            // A frame skips onDraw unless told otherwise; onDraw draws the icon.
            setWillNotDraw(false);
            if (hasTint) {
                // mutate gives this view its own drawable state, so the tint does not reach other
                // users of the same resource.
                icon = icon.mutate();
                icon.setTint(iconTintColor);
            }
        }

        // Offsets are fractions of the parent size. New text enters from 1.5 and settles at 0, and
        // old text leaves from 0 to -1.5.
        inAnimation = createSlideAnimation(1.5f, 0);//in 从下到上
        outAnimation = createSlideAnimation(0, -1.5f);//out 向上移出
        //TextSwitcher需要设置Animation
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        setFactory(textFactory);
        inAnimation.setDuration(duration);
        outAnimation.setDuration(duration);
    }

    public final Animation createSlideAnimation(float p1, float p2) {
        // Pass TranslateAnimation the params
        TranslateAnimation tAnimation;
        // When vertical is true the offsets apply on X; otherwise they apply on Y. The other axis
        // stays at zero.
        if (vertical) {
            tAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, p1, Animation.RELATIVE_TO_PARENT,
                    p2, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f
            );
        } else {
            tAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                    0.0f, Animation.RELATIVE_TO_PARENT, p1, Animation.RELATIVE_TO_PARENT, p2
            );
        }

        // Specify amount of time in milliseconds the animation
        // will be shown to the user
        tAnimation.setDuration(duration);

        // Don't keep the end state when done
        tAnimation.setFillAfter(false);

        tAnimation.setInterpolator(new LinearInterpolator());

        return tAnimation;
    }

    /**
     * Compared against lastShowTime in setNotices.
     */
    public long minRefreshInterval = 3 * 1000;//防抖：3秒以内的刷新会抛弃
    public long lastShowTime = 0;//连点时的防抖：上次显示的时间
    public int basePaddingLeft = 0;//左边默认的边距
    public int iconPadding = 0;//图标与文字的间距
    public float imageSize = 0;
    public int iconTintColor = 0xFF999999;//图标的颜色
    public boolean windowVisible = false;//窗口可见
    public boolean hasContent = false;//是否有内容
    /**
     * Starts true, so a visible view with content flips without waiting for a touch.
     */
    public boolean userTouched = true;//是否用户点击过View
    /**
     * Tracks whether flipRunnable is scheduled. updateAutoFlip posts or removes it only when this
     * differs from the wanted state, so each start posts it once.
     */
    public boolean flipScheduled = false;//是否启动了轮播
    public boolean vertical = false;//为true时横向滑动切换
    public int maxEms = 18;//每行最多展示多少个字
    /**
     * While true the loop keeps running but stays on the current notice.
     */
    public boolean suppressFlip = false;//暂停轮播

    public void setNotices(List<String> notices) {
        // Calls within minRefreshInterval of the last accepted non-empty list are dropped, empty
        // lists included. With 3000 ms, a call made 2000 ms after the last show does nothing.
        if (System.currentTimeMillis() - lastShowTime < minRefreshInterval) {
            return;
        }
        texts = notices;
        if (texts != null && !texts.isEmpty()) {
            lastShowTime = System.currentTimeMillis();
            hasContent = true;
            // An index from a longer list could be past the end of this one.
            currentIndex = 0;
            // A single notice needs no rotation, so the loop is only asked to start for two or
            // more.
            if (texts.size() > 1) {
                updateAutoFlip();
            }
            showTextAt( 0);
        } else {
            // An empty or null list clears hasContent, so updateAutoFlip stops any running loop.
            // The text already shown stays.
            hasContent = false;
            updateAutoFlip();
        }

    }

    public final Runnable flipRunnable = new Runnable() {
        public void run() {
            // Reposts itself every interval until updateAutoFlip clears flipScheduled and removes
            // it.
            if (flipScheduled) {
                if (!suppressFlip) {
                    showTextAt( currentIndex + 1);
                }
                postDelayed(this, interval);
            }
        }
    };

    public final void showTextAt( int currentPos) {
        // Wraps with modulo: in a 3-item list, position 3 shows index 0. The list must not be
        // empty here.
        currentIndex = currentPos % texts.size();
        String t = texts.get(currentIndex);
        // An empty entry leaves the previous text showing, although currentIndex has already moved
        // to that entry.
        if (TextUtils.isEmpty(t)) {
            return;
        }
        Html.ImageGetter mImageGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                try {
                    InputStream is = (InputStream) new URL(source).getContent();
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, (int) imageSize, (int) imageSize);
                    is.close();
                    return drawable;
                } catch (Exception e) {
                    return null;
                }
            }
        };
        // HtmlSpanner turns the markup into styled text. TextSwitcher.setText puts it on the
        // hidden child and switches to it, which runs the slide animations.
        CharSequence cs = new HtmlSpanner(HtmlSpanner.createHtmlCleaner(),new SystemFontResolver(),null,null).fromHtml(t);
        setText(cs);
    }

    public final void updateAutoFlip() {
        boolean shouldFlip = windowVisible && userTouched && hasContent;
        if (shouldFlip != flipScheduled) {
            if (shouldFlip) {
                int length = texts.get(currentIndex).length();
                // Integer division counts whole extra lines. A 40-character notice with maxEms 18
                // gives 40 / 18 = 2, so 2 × 3000 + 4000 = 10000 ms. Every later flip reuses this
                // value until the loop restarts.
                interval = length / maxEms * 3000 + 4000;//每多一行多让用户看3秒钟
                postDelayed(flipRunnable, interval);
            } else {
                removeCallbacks(flipRunnable);
            }
            flipScheduled = shouldFlip;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down, up and cancel mark the view as touched and re-check the loop; the event still
        // reaches the children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userTouched = true;
                updateAutoFlip();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears windowVisible, so the posted runnable is removed along with the view.
        windowVisible = false;
        updateAutoFlip();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE pauses the loop, and it resumes when the window is shown
        // again.
        windowVisible = visibility == View.VISIBLE;
        updateAutoFlip();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs only because the constructor turned off willNotDraw when there is an icon; the
        // icon's bounds come from onMeasure.
        super.onDraw(canvas);
        if (icon != null){
            icon.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (icon != null) {
            // The top offset is the measured height minus the icon's intrinsic width, halved:
            // height 48 and width 24 give 12. The icon's left edge sits at the original left
            // padding.
            int top = (getMeasuredHeight() - icon.getIntrinsicWidth()) / 2;
            icon.setBounds(basePaddingLeft,top,basePaddingLeft+icon.getIntrinsicWidth(),top+icon.getIntrinsicHeight());
        }
    }
}
