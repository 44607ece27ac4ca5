/*
 * Five-step rating row: the view_rating_bar layout is inflated, then ButterKnife binds five star
 * images, five labels and click handlers on five containers. A tap becomes a score from 1 to 5,
 * lights the matching stars and label, and goes to the listener. Once a caller sets a score with
 * hasScore true, taps are ignored.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;

/**
 * 五档评分：点第 n 项亮起前 n 颗星并回调 n；已评分时不再响应点击
 */
public class RatingBarView extends LinearLayout {
    /**
     * Order matters: index i in both arrays belongs to score i + 1.
     */
    @BindViews({R.id.iv_ratingbar_one, R.id.iv_ratingbar_two, R.id.iv_ratingbar_three, R.id.iv_ratingbar_four, R.id.iv_ratingbar_five})
    ImageView[] imageViews;
    @BindViews({R.id.tv_rating_one, R.id.tv_rating_two, R.id.tv_rating_three, R.id.tv_rating_four, R.id.tv_rating_five})
    TextView[] textViews;

    private boolean hasScore;
    private OnRatingSelectedListener ratingSelectedListener;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rating_bar, this, true);
        // Binding must follow the inflate, since the bound ids live in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_rating_one, R.id.ll_rating_two, R.id.ll_rating_three, R.id.ll_rating_four, R.id.ll_rating_five})
    public void onMenuClick(View view) {
        if (hasScore) {
            return;
        }
        int score = 0;
        switch (view.getId()) {
            case R.id.ll_rating_one:
                score = 1;
                break;
            case R.id.ll_rating_two:
                score = 2;
                break;
            case R.id.ll_rating_three:
                score = 3;
                break;
            case R.id.ll_rating_four:
                score = 4;
                break;
            case R.id.ll_rating_five:
                score = 5;
                break;
        }
        // Passing false keeps the bar open, so the user can change the score until a caller locks
        // it.
        setSelectState(score, false);
        if (ratingSelectedListener != null) {
            ratingSelectedListener.onRatingSelected(score);
        }
    }

    /**
     * 亮起前 score 颗星；hasScore 为 true 时锁定，不能再点
     */
    public void setSelectState(int score, boolean hasScore) {
        this.hasScore = hasScore;
        for (int i = 0; i < imageViews.length; i++) {
            // For score 3, stars 0 to 2 light up and only label 2 is selected; score 0 clears them
            // all.
            imageViews[i].setSelected(i < score);
            textViews[i].setSelected(i == score - 1);
        }
    }

    public void setSelectRatingbarListener(OnRatingSelectedListener listener) {
        ratingSelectedListener = listener;
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int score);
    }
}
