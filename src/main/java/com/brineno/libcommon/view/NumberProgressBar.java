/*
 * Horizontal progress bar drawn as a reached line, a progress label and an unreached line along
 * the vertical center. Styled attributes read during construction replace the field defaults and
 * set up the shared paint. onMeasure derives the height from the bar and text heights and stores
 * contentWidth, which onDraw uses to place all three parts, so drawing relies on a previous
 * measure.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.brineno.libcommon.R;
import com.brineno.libcommon.widgets.UiUtil;

public class NumberProgressBar extends ProgressBar {
    public Paint paint = new Paint();
    public int textColor = -261935;
    /**
     * Field initializers run after the ProgressBar constructor returns, so getContext() already
     * gives the view's context here.
     */
    public int textSize = UiUtil.dp2px(getContext(), 10.0f);
    public int textOffset = UiUtil.dp2px(getContext(), 10.0f);
    public int reachedBarHeight = UiUtil.dp2px(getContext(), 2.0f);
    public int reachedColor = -261935;
    public int unreachedColor = -2894118;
    public int unreachedBarHeight = UiUtil.dp2px(getContext(), 2.0f);
    public boolean textVisible = true;
    /**
     * Measured width minus horizontal padding; set in onMeasure and read in onDraw.
     */
    public int contentWidth;

    public NumberProgressBar(Context context, AttributeSet attrs) { //构造函数
        this(context, attrs, 0);
    }

    /**
     * The reached color falls back to the text color, any nonzero text visibility value hides the
     * label, and the array is recycled here, so callers must not use it afterwards.
     */
    private void initAttributes(TypedArray attributes) {
        this.textColor = attributes.getColor(R.styleable.NumberProgressBar_progress_text_color, -261935);
        this.reachedColor = attributes.getColor(R.styleable.NumberProgressBar_progress_reached_color, this.textColor);
        this.unreachedColor = attributes.getColor(R.styleable.NumberProgressBar_progress_unreached_color, -2894118);
        this.reachedBarHeight = (int) attributes.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, (float) this.reachedBarHeight);
        this.unreachedBarHeight = (int) attributes.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, (float) this.unreachedBarHeight);
        this.textSize = (int) attributes.getDimension(R.styleable.NumberProgressBar_progress_text_size, (float) this.textSize);
        this.textOffset = (int) attributes.getDimension(R.styleable.NumberProgressBar_progress_text_offset, (float) this.textOffset);
        if (attributes.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) != 0) {
            textVisible = false;
        }
        attributes.recycle();

        // The paint's text size must be set before onMeasure reads its ascent and descent.
        this.paint.setTextSize((float) this.textSize);
        this.paint.setColor(this.textColor);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(getContext().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar));//初始化属性
    }

    /**
     * 测量控件的显示宽高
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact height, the view is as tall as the taller of the two bars and the text,
        // plus vertical padding; bars of 2 px and text 13 px tall with no padding give 13, and
        // AT_MOST may lower that to the limit.
        if (heightMode != MeasureSpec.EXACTLY) {
            float textHeight = this.paint.descent() - this.paint.ascent();
            int paddingHeight = getPaddingTop() + getPaddingBottom();
            int blockHeight = Math.max(this.reachedBarHeight, this.unreachedBarHeight);
            blockHeight = (int) Math.max((float) blockHeight, Math.abs(textHeight));

            int finalHeight = blockHeight + paddingHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(finalHeight, height);
            } else {
                height = finalHeight;
            }
        }
        setMeasuredDimension(width, height);

        //控件显示内容的宽度：即总宽度减去两边的间距
        contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so every line drawn at y =
        // 0 sits centered.
        canvas.translate((float) getPaddingLeft(), (float) (getHeight() / 2));
        boolean noNeedDrawUnreached = false;

        //进度所占的百分比
        float Progress = (1.0f * ((float) getProgress())) / (1.0f * ((float) getMax()));
        float reachedWidth = (float) ((int) (((float) this.contentWidth) * Progress));//已经移动的宽度长度
        String progressValue = getProgress() + "%";//当前进度

        float mTextWidth = this.paint.measureText(progressValue);//当前进度文本的宽度
        float mTextHeight = (this.paint.descent() + this.paint.ascent()) / 2.0f;//当前进度文本的高度

        // Near the end the label is pinned to the right edge and no unreached line is drawn;
        // progress 95 gives 285, and with a 30 px label 315 > 300, so reachedWidth becomes 270.
        if (reachedWidth + mTextWidth > ((float) this.contentWidth)) {
            reachedWidth = ((float) this.contentWidth) - mTextWidth;
            noNeedDrawUnreached = true;
        }

        // The reached line stops half the text offset before the label, using integer halving of
        // textOffset, and is skipped when that end is not past 0.
        float endX = reachedWidth - ((float) (this.textOffset / 2));
        if (endX > 0.0f) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0.0f, 0.0f, endX, 0.0f, paint);
        }
        if (textVisible) {
            paint.setColor(textColor);
            // (descent + ascent) / 2 is negative, so using its negation as the baseline centers
            // the label on y = 0.
            canvas.drawText(progressValue, reachedWidth, -mTextHeight, paint);
        }
        if (!noNeedDrawUnreached) {
            // The unreached line starts half the text offset after the label and runs to the end
            // of the content width.
            float start = reachedWidth + ((float) (this.textOffset / 2)) + mTextWidth;
            paint.setColor(this.unreachedColor);
            paint.setStrokeWidth((float) this.unreachedBarHeight);
            canvas.drawLine(start, 0.0f, (float) this.contentWidth, 0.0f, this.paint);
        }
        canvas.restore();
    }
}
