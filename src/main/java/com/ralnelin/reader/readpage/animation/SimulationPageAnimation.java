/*
 * Draws a curl-style turn: the corner picked in setStartPoint follows the finger, and the page
 * folds along the perpendicular bisector of the corner and that point. drawMove picks which bitmap
 * folds; drawFold draws the uncovered page, the flat rest of the top page and its mirrored flap;
 * cornerSide builds the flap polygon into the shared path. startAnimation scrolls the finger point
 * to its end, so the base computeScroll keeps moving touchX and touchY.
 */
package com.ralnelin.reader.readpage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

/**
 * 仿真翻页：页角被拉到手指处，沿角与手指连线的中垂线折起，折起部分画成翻过来的页背
 */
public class SimulationPageAnimation extends PageAnimation {

    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final Paint backPaint = new Paint();
    /**
     * Either 0 or screenHeight, fixed when the finger goes down.
     */
    private int cornerY;

    public SimulationPageAnimation(int w, int h, View view, PageAnimationListener listener) {
        super(w, h, view, listener);
        backPaint.setColor(0x99f5f5f5);
    }

    @Override
    public void setStartPoint(float x, float y) {
        super.setStartPoint(x, y);
        // 从上半屏拉起右上角，否则右下角
        cornerY = y < screenHeight / 2 ? 0 : screenHeight;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // 上一页是把折起的页展开，手指的 x 按 2x - w 换算成折页的位置
        boolean next = direction == Direction.NEXT;
        float foldX = next ? touchX : 2 * touchX - screenWidth;
        // Completing a next turn or cancelling a previous one folds the page fully off to
        // -screenWidth; the other cases lay it flat at screenWidth.
        float endX = next != isCancel ? -screenWidth : screenWidth;
        // Inverse of foldX = 2x - w: endX -w needs finger x 0 and endX w needs finger x w.
        int endFingerX = (int) (next ? endX : (endX + screenWidth) / 2);
        int dx = endFingerX - (int) touchX;
        // A full travel of twice the width takes 400 ms; e.g. width 1080, next from touchX 540
        // gives endX -1080 and 300 ms.
        int duration = (int) (400 * Math.abs(endX - foldX) / (2 * screenWidth));
        // Y returns to the corner's row so the fold ends level.
        scroller.startScroll((int) touchX, (int) touchY, dx, cornerY - (int) touchY, duration);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        if (direction == Direction.NEXT) {
            drawFold(canvas, bgBitmap, nextBitmap, touchX);
        } else {
            // For a previous turn that page is the one folding; e.g. width 1080 and touchX 540
            // give foldX 0.
            drawFold(canvas, nextBitmap, bgBitmap, 2 * touchX - screenWidth);
        }
    }

    /**
     * top 页的角 (screenWidth, cornerY) 被拉到 (foldX, touchY)，露出下面的 bottom 页
     */
    private void drawFold(Canvas canvas, Bitmap top, Bitmap bottom, float foldX) {
        float cx = screenWidth, cy = cornerY;
        float vx = foldX - cx, vy = touchY - cy;
        float length = (float) Math.hypot(vx, vy);
        // The corner has not moved, so there is nothing to fold and no direction to normalize.
        if (length < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        canvas.drawBitmap(bottom, 0, 0, null);
        // 折线过两点中点，与连线垂直；离角近的一侧被折起
        float mx = (cx + foldX) / 2, my = (cy + touchY) / 2;
        cornerSide(mx, my, vx, vy);
        canvas.save();
        // Top page everywhere except the flap region.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        // 页背：把折起部分按折线镜像过去
        float dx = -vy / length, dy = vx / length;
        float a = dx * dx - dy * dy, b = 2 * dx * dy;
        // Reflection across the fold line: a and b are the cosine and sine of twice its angle, and
        // the translation keeps the midpoint fixed.
        matrix.setValues(new float[]{a, b, mx - a * mx - b * my, b, -a, my - b * mx + a * my, 0, 0, 1});
        canvas.save();
        canvas.concat(matrix);
        // Under the mirror, path clips to where the folded corner lands.
        canvas.clipPath(path);
        canvas.drawBitmap(top, 0, 0, null);
        // Tints the flap so it reads as the back of the page.
        canvas.drawPaint(backPaint);
        canvas.restore();
    }

    /**
     * 页面矩形里离角一侧（(p - m)·v < 0）的多边形
     */
    private void cornerSide(float mx, float my, float vx, float vy) {
        float[] xs = {0, screenWidth, screenWidth, 0};
        float[] ys = {0, 0, screenHeight, screenHeight};
        path.reset();
        boolean empty = true;
        for (int i = 0; i < 4; i++) {
            float x1 = xs[i], y1 = ys[i], x2 = xs[(i + 1) % 4], y2 = ys[(i + 1) % 4];
            // d below 0 is the corner side, since the corner gives (c - m)·v = -|v|²/2.
            float d1 = (x1 - mx) * vx + (y1 - my) * vy, d2 = (x2 - mx) * vx + (y2 - my) * vy;
            if (d1 < 0) {
                if (empty) path.moveTo(x1, y1);
                else path.lineTo(x1, y1);
                empty = false;
            }
            if ((d1 < 0) != (d2 < 0)) {
                // Where the sign changes, t gives the linear crossing point along the edge.
                float t = d1 / (d1 - d2);
                float x = x1 + t * (x2 - x1), y = y1 + t * (y2 - y1);
                if (empty) path.moveTo(x, y);
                else path.lineTo(x, y);
                empty = false;
            }
        }
        // Kept vertices and crossings in edge order form the flap polygon.
        path.close();
    }
}
