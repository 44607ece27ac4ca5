/*
 * A two-state toggle view that shows an on or off bitmap and flips state on each touch press.
 * Every ACTION_DOWN inverts checked, moves thumbX to 0 or the on-bitmap's width, notifies the
 * listener and redraws. onDraw then picks the bitmap from thumbX. setChecked sets the same state
 * from code without notifying anyone.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnelin.reader.R;

/**
 * 开关按钮
 */
public class ReaderSwitchButton extends View{

	/**
	 * 开关图片
	 */
	private Bitmap bitmapOn;//打开
	private Bitmap bitmapOff;//关闭
	//矩阵
	private Matrix matrix = new Matrix();
	//画笔
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	//默认是off
	private boolean checked=false;
	//滑块位置
	private float thumbX;
	/**
	 * 定义一个监听器
	 */
	private OnChangedListener changedListener;
	
	public ReaderSwitchButton(Context context) {
    	super(context);
    	// Without this the framework could skip onDraw for this view.
    	setWillNotDraw(false);
    	init();
	}
	
	public ReaderSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		init();
	}
	
	public ReaderSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		init();
	}
	
	public void init(){
		bitmapOn = BitmapFactory.decodeResource(getResources(), R.drawable.switch_on);
		bitmapOff = BitmapFactory.decodeResource(getResources(), R.drawable.switch_off);
		//不消费事件，交给onTouchEvent处理
		setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed, so it still reaches onTouchEvent.
				return false;
			}
		});
				
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Integer half-width threshold: with an 80-pixel bitmap, thumbX 0 draws off and thumbX 80
		// draws on.
		if(thumbX < bitmapOn.getWidth()/2){
			canvas.drawBitmap(bitmapOff, matrix, paint);
		}else{
			canvas.drawBitmap(bitmapOn, matrix, paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The toggle happens on press, not release; other actions only trigger a redraw.
			if(checked){
				checked=false;
				thumbX=0;
			}else{
				checked=true;
				thumbX=bitmapOn.getWidth();
			}
			if (changedListener != null) {
				changedListener.onChanged(this,checked);
			}

			break;
		default:
			break;
		}

		invalidate();
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * 自定义事件
	 */
	public interface OnChangedListener {
		abstract void onChanged(ReaderSwitchButton switchButton, boolean checked);
	}
	
	/**
	 * 设置自定义监听事件
	 * @param listener
	 */
	public void setOnChangedListener(OnChangedListener listener) {
		this.changedListener = listener;
	}

	/**
	 * 设置选中状态
	 * @param checked
	 */
	public void setChecked(boolean checked){
		if(checked){
			thumbX=bitmapOff.getWidth();
		}else{
			thumbX=0;
		}
		// Unlike a touch, this path never calls changedListener.
		this.checked=checked;
		
		invalidate();
	}

}
