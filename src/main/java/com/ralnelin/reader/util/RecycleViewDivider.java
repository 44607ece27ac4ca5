/*
 * Draws list dividers: getItemOffsets always reserves dividerHeight pixels below each item, and
 * onDraw paints one bar per visible child with the drawable, the paint, or both, whichever is set.
 * The constructors choose the look. One uses the theme's listDivider at 2 pixels, one uses a
 * drawable resource whose intrinsic height becomes the size, and one uses a solid color at an
 * explicit pixel height.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
	
	private Paint paint;
	private int   orientation;
	private int   dividerHeight = 2;
	private Drawable divider;
	
	/**
	 * The single requested attribute is read back at index 0 in the constructor.
	 */
	private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
	
	public RecycleViewDivider(@NonNull Context context, int orientation) {
		// Only LinearLayoutManager's VERTICAL or HORIZONTAL constants are accepted; any other
		// value throws IllegalArgumentException.
		if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("请输入正确的参数！");
		}
		this.orientation = orientation;
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		// The TypedArray has to be recycled once the drawable has been read from it.
		a.recycle();
	}
	
	public RecycleViewDivider(@NonNull Context context, int orientation, @DrawableRes int drawableId) {
		this(context, orientation);
		divider = ContextCompat.getDrawable(context, drawableId);
		// A drawable with no intrinsic height reports -1, and that value then becomes both the
		// offset and the bar thickness.
		dividerHeight = divider.getIntrinsicHeight();
	}
	
	public RecycleViewDivider(@NonNull Context context, int orientation, int dividerHeight, @ColorRes int dividerColor) {
		this(context, orientation);
		this.dividerHeight = dividerHeight;
		// The theme drawable set by the chained constructor stays, so both are drawn and the color
		// rectangle lands on top.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(ContextCompat.getColor(context, dividerColor));
		paint.setStyle(Paint.Style.FILL);
	}
	
	
	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Replaces the whole rect, so only a bottom gap is ever reserved, whatever the
		// orientation.
		outRect.set(0, 0, 0, dividerHeight);
	}
	
	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// orientation is the bar's own: VERTICAL draws vertical bars right of each child, and
		// HORIZONTAL, which the vertical lists pass, draws horizontal bars under each child.
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawHorizontal(c, parent);
		} else {
			drawVertical(c, parent);
		}
	}
	
	
	private void drawVertical(Canvas canvas, RecyclerView parent) {
		final int left       = parent.getPaddingLeft();
		// Bars span the parent's width inside its left and right padding.
		final int right      = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i          = 0;
			 i < childCount;
			 i++) {
			final View                   child  = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The bar starts below the child's bottom margin; for example, bottom 200, margin 8
			// and height 2 give a bar from 208 to 210.
			final int                    top    = child.getBottom() + params.bottomMargin;
			final int                    bottom = top + dividerHeight;
			if (null != divider) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			if (null != paint) {
				canvas.drawRect(left, top, right, bottom, paint);
			}
		}
	}
	
	private void drawHorizontal(Canvas canvas, RecyclerView parent) {
		final int top        = parent.getPaddingTop();
		final int bottom     = parent.getMeasuredHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Mirrors drawVertical: the bar starts right of the child's right margin and runs the
			// padded height of the parent.
			final int                    left   = child.getRight() + params.rightMargin;
			final int                    right  = left + dividerHeight;
			if (null != divider) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			if (null != paint) {
				canvas.drawRect(left, top, right, bottom, paint);
			}
		}
	}
}
