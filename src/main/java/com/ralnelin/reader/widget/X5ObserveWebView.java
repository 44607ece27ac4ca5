/*
 * WebView of the smtt SDK that passes every scroll change to one ViewBoundsListener with the new
 * and old scroll offsets.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnelin.reader.listener.ViewBoundsListener;
import com.tencent.smtt.sdk.WebView;

/**
 * 可监听滚动位置的 X5 WebView
 */
public class X5ObserveWebView extends WebView {

    private ViewBoundsListener scrollChangedCallback;

    public X5ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(ViewBoundsListener callback) {
        this.scrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view finishes its own scroll handling before the callback; with
        // a null callback nothing is reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onViewBounds(this, l, t, oldl, oldt);
        }
    }
}
