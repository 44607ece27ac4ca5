/*
 * Popup with three rows for the page-turn mode. On creation it marks the stored mode as selected.
 * onMenuClick passes the tapped mode to PageController.switchReadMode with saving on, moves the
 * selection to that row and closes. The rows are bound by ButterKnife from the inflated layout.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ReadSettings;

/**
 * 翻页模式选择：滚动、覆盖（左右）、仿真
 */
public class ReadModeSelectPopupWin extends PopupWindow {

    /**
     * Bound by ButterKnife, which needs these fields non-private and non-final.
     */
    RelativeLayout read_mode_scroll;
    RelativeLayout read_mode_left_right;
    RelativeLayout read_mode_fangzhen;

    private PageController pageController;

    public ReadModeSelectPopupWin(Context context, PageController pageController) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_read_mode_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.pageController = pageController;
        // Binding must happen before the rows are read below.
        ButterKnife.bind(this, getContentView());
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        int mode = ReadSettings.getInstance().getReadMode(context);
        read_mode_scroll.setSelected(mode == PageView.MODE_SCROLL);
        read_mode_left_right.setSelected(mode == PageView.MODE_COVER);
        read_mode_fangzhen.setSelected(mode == PageView.MODE_SIMULATION);
    }

    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.read_mode_scroll:
                pageController.switchReadMode(PageView.MODE_SCROLL, true);
                break;
            case R.id.read_mode_left_right:
                pageController.switchReadMode(PageView.MODE_COVER, true);
                break;
            case R.id.read_mode_fangzhen:
                pageController.switchReadMode(PageView.MODE_SIMULATION, true);
                break;
        }
        // Selection follows the tapped view; a view not matched above clears all three.
        read_mode_scroll.setSelected(view == read_mode_scroll);
        read_mode_left_right.setSelected(view == read_mode_left_right);
        read_mode_fangzhen.setSelected(view == read_mode_fangzhen);
        dismiss();
    }
}
