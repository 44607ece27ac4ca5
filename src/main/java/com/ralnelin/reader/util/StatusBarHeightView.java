/*
 * Makes a LinearLayout follow the system status bar height, which is read once at construction. In
 * mode 0 the view's measured height is fixed to that height. In mode 1 it takes that height as top
 * padding instead and measures normally around its children.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralnelin.reader.R;

/**
 * 空的视图,自适应状态栏高度
 */
public class StatusBarHeightView extends LinearLayout {

    /**
     * 状态栏的高度
     */
    private int statusBarHeight;
    /**
     * 状态栏模式
     */
    private int statusBarMode;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBarHeight(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initStatusBarHeight(attrs);
    }

    /**
     * Every constructor calls this, so statusBarHeight and statusBarMode are set before onMeasure
     * reads them.
     */
    private void initStatusBarHeight(@Nullable AttributeSet attrs) {
        //获取系统状态栏高度
        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // If the system dimen is missing, the height keeps its default of 0, just as it does
            // below KitKat.
            if (statusBarResId > 0)
                statusBarHeight = getResources().getDimensionPixelSize(statusBarResId);
        } else statusBarHeight = 0;

        if (attrs != null) {
            TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Index 0 is the first attribute of the StatusBarHeightView styleable. Without attrs
            // or that attribute, the mode stays 0.
            statusBarMode = mTypedArray.getInt(0, 0);
            mTypedArray.recycle();
        }
        //内填充状态栏
        if(statusBarMode==1) {
            setPadding(getPaddingLeft(),statusBarHeight, getPaddingRight(), getPaddingBottom());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(statusBarMode==0){
            // The height ignores heightMeasureSpec and the children. For example, with a 72 px
            // status bar the view measures exactly 72 px tall.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        }else{
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }
}
