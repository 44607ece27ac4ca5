/*
 * Grid view that reports the full height of all its rows instead of scrolling, by measuring with
 * an effectively unbounded height limit. In a layout editor, the attribute constructors fill it
 * from a layout resource so the preview has content. At run time those attributes are never read.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.LayoutAdapter;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 高度随内容展开的 GridView，编辑模式下用布局资源预览
 */

public class DollGridView extends GridView {

    public DollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the editor preview reads the custom attributes.
        if (isInEditMode()){
            initAttributes(context, attrs);
        }
    }

    public DollGridView(Context context) {
        super(context);
    }

    public DollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()){
            initAttributes(context, attrs);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //将gridView中的内容（所有项总共高度）大小作为该gridView控件的大小
        ViewUtils.disableOverScroll(this);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits; with
        // AT_MOST, GridView measures every row instead of stopping at the parent's height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View
                .MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    private void initAttributes(Context context,AttributeSet attrs){
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.DollGridView);
        // The column count defaults to 1 and the layout resource to -1. -1 means no preview, and
        // counts below 1 become 1.
        int numColumns = typedArray.getInteger(R.styleable.DollGridView_layoutColumns, 1);
        int layoutList = typedArray.getResourceId(R.styleable.DollGridView_layoutList, -1);
        typedArray.recycle();
        if (layoutList != -1) {
            numColumns = numColumns > 0 ? numColumns : 1;
            this.setAdapter(new LayoutAdapter(context, numColumns, layoutList));
        }
    }




}
