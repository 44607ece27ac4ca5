/*
 * Plain ProgressBar subclass with no added behavior; its two constructors let it be created in
 * code or inflated from layout XML.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 阅读页加载章节内容时显示的进度圈
 */
public class LoadingContentView extends ProgressBar {

    public LoadingContentView(Context context) {
        super(context);
    }

    public LoadingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
