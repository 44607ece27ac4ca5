/*
 * Draws a horizontal two-sided bar: a gradient block on the left whose length follows ratio, a 1
 * dp gap, and a second gradient block that fills the rest. onDraw keeps the canvas it receives and
 * passes ratio and minWidth to drawBars. drawBars computes the split from the measured size and
 * paints both rectangles. minWidth reserves a fixed share at each end, and only the width between
 * the two reserves is split by ratio.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralnelin.reader.util.ScreenUtils;

public class VoteAgainstBar extends View {

    private Paint leftPaint = new Paint();//左侧画笔
    private Paint rightPaint = new Paint();//右侧画笔
    private Canvas canvas;

    private LinearGradient leftGradient;//左侧渐变
    private LinearGradient rightGradient;//右侧渐变

    /**
     * The share of the adjustable width given to the left side; 0.5 splits it evenly.
     */
    private float ratio = 0.5f; //左侧占比；初始等分
    private float minWidth = 0; //左右平均分配时的 最小宽度（左侧 View 左半部分、右侧 View 右半部分）；0 则无效

    private float leftBarEnd;//左侧内容区结束处
    private float rightBarStart;//右侧内容区开始处

    private Context context;
    private int barWidth;
    private int barHeight;

    /**
     * Each gradient spans exactly its own rectangle, so the MIRROR and CLAMP tiling modes used
     * below only affect pixels outside those bounds.
     */
    private static final int leftGradientColors[] = {0xffffac41, 0xfffffce5}; //左侧渐变色；
    private static final int rightGradientColors[] = {0xffd9eef0, 0xff4ddcda}; //右侧渐变色；

    public VoteAgainstBar(Context context) {
        super(context);
        this.context = context;
    }

    public VoteAgainstBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VoteAgainstBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved because drawBars draws on this field, so any call to drawBars uses the canvas from
        // the latest onDraw.
        this.canvas = canvas;

        drawBars(ratio, minWidth);

    }


    /**
     * 设置 左右比率，重绘条状图
     *
     * @param ratio    左侧支持占比；
     * @param minWidth 初始，左右平均分配时的 最小宽度（左侧 View 左半部分、右侧 View 右半部分）；0 则无效
     */
    public void drawBars(float ratio, float minWidth) {
        // With a ratio above 1, neither side is drawn.
        if (ratio > 1) return; //暂时约定 比率最大 1

        barWidth = getMeasuredWidth();
        barHeight = getMeasuredHeight();

        // When minWidth exceeds the measured width, the reserve is dropped and the split spans the
        // whole bar.
        float width = minWidth > barWidth ? 0 : ScreenUtils.dp2px(context, minWidth); //当前不符合比率分配支持的宽度
        // For example, with barWidth 1000 px, a reserve of 100 px and ratio 0.3, leftBarEnd = 100
        // + (1000 - 200) * 0.3 = 340, and the right bar starts 1 dp later.
        leftBarEnd = width + (barWidth - 2 * width) * ratio; //实际左柱状图结束处

        // The right bar starts ScreenUtils.dp2px(context, 1) past the left end, leaving a gap
        // between the two bars.
        rightBarStart = leftBarEnd + ScreenUtils.dp2px(context, 1);  //左右之间留出分界间隔

        leftPaint.setAntiAlias(true); //抗锯齿
        rightPaint.setAntiAlias(true); //抗锯齿

        //左侧柱状图
        leftGradient = new LinearGradient(0, 0, leftBarEnd, 0, leftGradientColors, null, Shader.TileMode.MIRROR);
        leftPaint.setShader(leftGradient);
        canvas.drawRect(0, 0, leftBarEnd, barHeight, leftPaint);

        //右侧柱状图
        rightGradient = new LinearGradient(rightBarStart, 0, barWidth, 0, rightGradientColors, null, Shader.TileMode.CLAMP);
        rightPaint.setShader(rightGradient);
        canvas.drawRect(rightBarStart, 0, barWidth, barHeight, rightPaint);
    }

    public float getR() {
        return ratio;
    }

    /**
     * Stores the ratio for the next onDraw; this method does not request a redraw itself.
     */
    public void setR(float r) {
        this.ratio = r;
    }

    public float getMinWidth() {
        return minWidth;
    }

    /**
     * The value is in dp; drawBars converts it with ScreenUtils.dp2px.
     */
    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }
}
