/*
 * Image view that can clip its picture to a rounded rectangle or a circle and frame it with a
 * colored border. Attributes set the shape type, radius and border width and color. onLayout turns
 * them into sized shapes and a border mask. onDraw paints the image, cuts the border ring out of
 * the mask, then erases everything outside the shape. Type 1 is rounded, 2 is a circle, and any
 * other value leaves the image unclipped.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralnelin.reader.R;

import java.util.Arrays;

public class ShapedImageView extends ImageView {

    private static final int SHAPE_ROUNDED = 1;
    private static final int SHAPE_CIRCLE = 2;

    private int shapeType = 0;
    private float radius = 0F;
    private Shape shape;
    private Shape borderShape;

    private int borderColor = 0x26000000;
    private float borderWidth = 0F;
    private Paint shapePaint;
    private Paint borderPaint;
    private Bitmap maskBitmap;


    public ShapedImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attributes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Gives the view its own layer, so the PorterDuff erasing in onDraw makes pixels
            // transparent inside this view rather than acting on what lies beneath it.
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        if (attributes != null) {
            TypedArray a = getContext().obtainStyledAttributes(attributes, R.styleable.ShapedImageView);
            // 按 R.styleable.ShapedImageView 中的下标读取
            shapeType = a.getInt(R.styleable.ShapedImageView_shapeType, 0);
            radius = a.getDimension(R.styleable.ShapedImageView_shapeRadius, 0F);
            borderWidth = a.getDimension(R.styleable.ShapedImageView_shapeBorderWidth, 0F);
            borderColor = a.getColor(R.styleable.ShapedImageView_shapeBorderColor, borderColor);
            a.recycle();
        }

        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setFilterBitmap(true);
        shapePaint.setColor(0xFF000000);
        // DST_IN keeps pixels already drawn only where this paint covers them, so an opaque color
        // keeps the inside unchanged and clears the corners outside the shape.
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            switch (shapeType) {
                case SHAPE_CIRCLE:
                    // Half the shorter side: 200 by 120 gives 60.
                    radius = Math.min(getWidth(), getHeight()) / 2.0F;
                    break;
                default:
                    break;
            }

            // The radii are fixed when the shape is first built, except for a circle, whose shape
            // is rebuilt with the new radius. Other later layouts only resize it.
            if (shape == null || shapeType == SHAPE_CIRCLE) {
                // Four corners times an x and y radius; equal values make each corner a quarter
                // circle.
                float[] radii = new float[8];
                Arrays.fill(radii, radius);
                shape = new RoundRectShape(radii, null, null);
                borderShape = new RoundRectShape(radii, null, null);
            }
            shape.resize(getWidth(), getHeight());

            if (borderWidth > 0) {
                maskBitmap = createMaskBitmap(getWidth(), getHeight());
                // Smaller by one border width on each side and drawn after a translate by
                // borderWidth, so it sits centred and leaves a border borderWidth wide along the
                // edges.
                borderShape.resize(getWidth() - 2 * borderWidth, getHeight() - 2 * borderWidth);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0 && borderShape != null && maskBitmap != null) {
            // A separate layer lets DST_OUT cut the inner shape out of the mask alone. On restore
            // the remaining ring lands on the image, and the shape clip below then rounds its
            // outer edge.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawBitmap(maskBitmap, 0, 0, borderPaint);
            canvas.translate(borderWidth, borderWidth);
            borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            borderShape.draw(canvas, borderPaint);
            borderPaint.setXfermode(null);
            canvas.restoreToCount(save);
        }

        switch (shapeType) {
            case SHAPE_ROUNDED:
            case SHAPE_CIRCLE:
                if (shape != null)
                    shape.draw(canvas, shapePaint);
                break;
            default:
                break;
        }
    }

    private Bitmap createMaskBitmap(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        canvas.drawRect(new RectF(0, 0, width, height), paint);
        return bmp;
    }
}
