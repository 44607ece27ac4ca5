/*
 * Crops the top strip of a bitmap, blurs it and darkens it off the UI thread, then fades a view's
 * background from a solid color into the result. doInBackground works out the strip height, crops,
 * blurs, shades and recycles the crop. onPostExecute installs the drawable only when a bitmap came
 * back.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.View;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.BitmapBlur;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

/**
 * 用作模糊一部分图片，然后以过渡的方式显示出来
 *
 */
public class BlurBackgroundTask extends CommonAsyncTask<Void, Void, Bitmap> {
	private Bitmap sourceBitmap;
	private Context context;
	private View targetView;
	private int radiusDp;

	/**
	 * @param sourceBitmap 原始图片
	 * @param targetView 目标界面
	 * @param radiusDp 截取高度（dp）
	 */
	public BlurBackgroundTask(Bitmap sourceBitmap, Context context, View targetView, int radiusDp) {
		this.sourceBitmap = sourceBitmap;
		this.context = context;
		this.targetView = targetView;
		this.radiusDp = radiusDp;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		long testtime = System.currentTimeMillis();
		float screenWidth = context.getResources().getDisplayMetrics().widthPixels;// 屏幕像素宽
		float radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, context.getResources().getDisplayMetrics());// dp转为像素宽

		float sourceWidth = sourceBitmap.getWidth();// 原始图片像素宽
		// The dp height is turned into pixels, scaled by the bitmap-to-screen width ratio and
		// capped at the bitmap's height. For example, 100dp at density 3 is 300px, and a
		// 540px-wide bitmap on a 1080px-wide screen gives 300 * 540 / 1080 = 150 rows.
		int height = (int) Math.min(((radiusPx * sourceWidth) / screenWidth), sourceBitmap.getHeight());// 设定截取的图片高度
		// 从原图截取需要的部分
		Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, (int) sourceWidth, height);

		Bitmap blurredBitmap;
		try {
			// Any exception while blurring ends the task with null, which onPostExecute takes as
			// nothing to show, leaving the view's background unchanged.
			blurredBitmap = BitmapBlur.blur(bitmap, 2, false);// 得到模糊图片
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// 填充一层阴影
		Canvas canvas = new Canvas(blurredBitmap);
		Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.blur_shade));
		// Covers the whole blurred bitmap with the blur_shade color; the image shows through only
		// as far as that color is translucent.
		canvas.drawRect(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight(), paint);
		canvas.save();
		canvas.restore();

		// The cropped strip is recycled once blurring and shading are done; only blurredBitmap is
		// returned to onPostExecute.
		if(null != bitmap) {
			bitmap.recycle();
		}
		
		LogUtils.log(this.getClass().getName(), "blur time : " + (System.currentTimeMillis() - testtime));
		return blurredBitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (null != result) {
			TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(context.getResources().getColor(R.color.head_bg)), new BitmapDrawable(context.getResources(), result) });// 先显示成深色背景颜色，然后过渡显示模糊图
			targetView.setBackgroundDrawable(transitionDrawable);
			transitionDrawable.startTransition(800);
		}
	}
}
