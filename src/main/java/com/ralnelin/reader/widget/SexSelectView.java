/*
 * Two-option man/woman selector: it inflates a header layout, binds its views, and starts with the
 * man option highlighted. A tap on either option container reaches onMenuClick, which highlights
 * that option and then reports it to the listener. setSelectState called directly changes only the
 * highlight and notifies nobody.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;

public class SexSelectView extends LinearLayout {
    public static final int SEX_MAN = 1;
    public static final int SEX_WOMAN = 2;
    private View headerView;
    @BindView(R.id.lineMan)
    View lineMan;
    @BindView(R.id.lineWoman)
    View lineWoman;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    private OnSexSelectListener sexSelectListener;

    public SexSelectView(Context context) {
        super(context);
        init(context);
    }

    public SexSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SexSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the layout root's own size attributes are dropped; addView
        // supplies full width and wrapping height instead.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_sex_select_header, null);
        addView(headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Fills the four @BindView fields and wires the clicks. It must come before
        // setSelectState, which uses those fields.
        ButterKnife.bind(this, headerView);
        setSelectState(SEX_MAN);
    }

    @OnClick({R.id.manLinear, R.id.womanLinear})
    public void onMenuClick(View view) {
        // Stays 0 if the id matches neither container; setSelectState has no case for 0, so the
        // screen is unchanged, but the listener still receives 0.
        int sex = 0;
        switch (view.getId()) {
            case R.id.manLinear:
                sex = SEX_MAN;
                break;
            case R.id.womanLinear:
                sex = SEX_WOMAN;
                break;
        }
        setSelectState(sex);
        if (sexSelectListener != null) {
            sexSelectListener.onSexSelected(sex);
        }
    }

    /**
     * Any other value leaves the views as they are. The unselected underline is INVISIBLE, so it
     * keeps its space and the row does not shift.
     */
    public void setSelectState(int position) {
        switch (position) {
            case SEX_MAN:
                lineMan.setVisibility(VISIBLE);
                lineWoman.setVisibility(INVISIBLE);
                tvMan.setTextColor(getResources().getColor(R.color.primary_font));
                tvWoman.setTextColor(getResources().getColor(R.color._666666));
                tvMan.getPaint().setFakeBoldText(true);
                tvWoman.getPaint().setFakeBoldText(false);
                break;
            case SEX_WOMAN:
                lineMan.setVisibility(INVISIBLE);
                lineWoman.setVisibility(VISIBLE);
                tvMan.setTextColor(getResources().getColor(R.color._666666));
                tvWoman.setTextColor(getResources().getColor(R.color.primary_font));
                tvMan.getPaint().setFakeBoldText(false);
                tvWoman.getPaint().setFakeBoldText(true);
                break;
        }
    }

    public void setSelectSexListener(OnSexSelectListener listener) {
        sexSelectListener = listener;
    }

    public interface OnSexSelectListener {
        void onSexSelected(int position);
    }
}
