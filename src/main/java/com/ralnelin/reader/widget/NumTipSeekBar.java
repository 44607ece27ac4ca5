/*
 * Compound view that inflates view_num_tip_seek_bar, a tip TextView above a SeekBar, and maps the
 * bar's 0-based positions to progress 1 to count. While the thumb is dragged, the tip shows the
 * position as "n/count". On release the tip hides and the listener gets the chosen 1-based
 * progress. setDefaultParams should run first, since count stays 0 until then.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnelin.reader.R;

/**
 * 章节进度条：拖动时在上方显示 “第几/共几”，松手后回调所选进度（从 1 起）
 */
public class NumTipSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private TextView numTipView;
    private SeekBar seekBar;
    private int count;
    private OnProgressChangeListener progressChangeListener;

    public NumTipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_num_tip_seek_bar, this, true);
        numTipView = findViewById(R.id.tv_num_tip);
        seekBar = findViewById(R.id.sb_num_tip);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * @param count    总数，进度为 1 ~ count（阅读页按章节号）
     * @param progress 当前进度
     */
    public void setDefaultParams(int count, int progress) {
        this.count = count;
        // With count 50 and progress 10, the bar gets max 49 and position 9, and the tip reads
        // "10/50".
        seekBar.setMax(count - 1);
        seekBar.setProgress(progress - 1);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressChangeListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for changes made in code, so setDefaultParams updates the tip text too.
        numTipView.setText((progress + 1) + "/" + count);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        numTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // INVISIBLE keeps the tip's space, so the bar does not shift when the tip toggles.
        numTipView.setVisibility(View.INVISIBLE);
        if (progressChangeListener != null) {
            progressChangeListener.onProgressChange(seekBar.getProgress() + 1);
        }
    }

    public interface OnProgressChangeListener {
        void onProgressChange(int progress);
    }
}
