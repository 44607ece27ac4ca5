/*
 * Cycles a list of strings through one TextSwitcher line, sliding each new entry up into place on
 * a timer. A Handler drives the cycle: each scroll message shows the next entry and queues the
 * following one, and a stop message clears the queue. Callers set things up in order: setText for
 * the style, setAnimTime to install the view factory and animations, setTextStillTime to create
 * the handler, then setTextList and startScrolling. A tap on the shown line reports the index of
 * the current entry.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 文字垂直滚动特效
 * 可设置文字大小、颜色，可自定义是否触发 item 点击时间
 */

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int MSG_SCROLL = 0;
    private static final int MSG_STOP = 1;

    private float textSize = 16;
    private int padding = 5;
    private int textColor = Color.BLACK;
    /**
     * -1 means no entry has been shown since the list was last set; the first scroll moves it to
     * 0.
     */
    private int currentIndex = -1;
    private Handler handler;
    private ArrayList<String> textList;
    private Context context;
    private OnItemClickListener listener;

    /**
     * These values are read only in makeView, so they apply only if set before setAnimTime
     * installs the factory.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
    }

    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    /**
     * 动画时间
     *
     * @param time 动画时长，同时作为滑入滑出的位移
     */
    public void setAnimTime(long time) {
        // Installing the factory makes the switcher call makeView for its two child views right
        // away.
        setFactory(this);
        // The same number serves as pixels of travel and as milliseconds. For example, time 300
        // slides the new line up from 300 px below over 300 ms while the old line moves 300 px up.
        TranslateAnimation rIn = new TranslateAnimation(0.0f, 0.0f, time, 0.0f);
        rIn.setDuration(time);
        rIn.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation rOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, -time);
        rOut.setDuration(time);
        rOut.setInterpolator(new AccelerateInterpolator());
        setInAnimation(rIn);
        setOutAnimation(rOut);
    }

    /**
     * 文字停留时间
     *
     * @param time 每条文字显示的时长
     */
    public void setTextStillTime(final long time) {
        // Must be called before startScrolling or stopScrolling, which use this handler. Each
        // MSG_SCROLL reschedules itself, startScrolling drops any pending message and starts one
        // chain, and MSG_STOP removes all pending scrolls.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SCROLL:
                        if (textList.size() > 0) {
                            // The index grows without limit and is wrapped with modulo. With 3
                            // entries, indexes 0, 1, 2, 3, 4 show entries 0, 1, 2, 0, 1.
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        // The next message is queued even when the list is empty, so the loop
                        // keeps running and starts showing entries once setTextList fills the
                        // list.
                        handler.sendEmptyMessageDelayed(MSG_SCROLL, time);
                        break;
                    case MSG_STOP:
                        handler.removeMessages(MSG_SCROLL);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 设置数据
     *
     * @param data 要滚动显示的文字列表
     */
    public void setTextList(ArrayList<String> data) {
        // Copies the given elements into the scroller's own list, so later changes to data do not
        // affect it. Resetting the index makes the next scroll show entry 0.
        textList.clear();
        textList.addAll(data);
        currentIndex = -1;
    }

    /**
     * 开始滚动
     */
    public void startScrolling() {
        handler.removeMessages(MSG_STOP);
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessage(MSG_SCROLL);
    }

    /**
     * 停止滚动
     */
    public void stopScrolling() {
        // The stop is queued as a message rather than applied at once. A later startScrolling
        // removes it if it is still pending.
        handler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        // Each line is single-line and clickable so that taps reach the listener below.
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setMaxLines(1);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback fires before the first scroll or while the list is empty; the
                // reported position is wrapped into the list's range.
                if (listener != null && textList.size() > 0 && currentIndex != -1) {
                    listener.onItemClick(currentIndex % textList.size());
                }
            }
        });

        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
