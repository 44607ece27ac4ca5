/*
 * Coordinates the soft keyboard and the panels beside a comment box so that at most one of them is
 * open. Callers configure it through the chained setters and must set an input before calling
 * apply. apply wires click and touch listeners onto the toggle buttons, the input and the optional
 * list. Each toggle button's selected state records which panel is open, and closePanels clears
 * all of them before another panel opens.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论输入框：输入法与面板（如表情面板）的切换。
 * setToggleMap 的键为切换按钮，值为它打开的面板；按钮为选中状态表示面板打开着
 */
public class KeyboardUtil {

    private final Activity activity;
    private View list;
    private EditText input;
    /**
     * setToggleMap replaces this map rather than merging into it, and changes made after apply are
     * not wired.
     */
    private Map<View, View> toggleMap = new HashMap<>();
    private boolean allowPublish = true;

    private KeyboardUtil(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardUtil with(Activity activity) {
        return new KeyboardUtil(activity);
    }

    /** 输入框旁的列表，触摸它时收起输入法和面板 */
    public KeyboardUtil setList(View list) {
        this.list = list;
        return this;
    }

    public KeyboardUtil setInput(EditText input) {
        this.input = input;
        return this;
    }

    public KeyboardUtil setToggleMap(Map<View, View> toggleMap) {
        this.toggleMap = toggleMap;
        return this;
    }

    /** 为 false 时输入框和切换按钮不可用 */
    public KeyboardUtil setAllowPublish(boolean allowPublish) {
        this.allowPublish = allowPublish;
        return this;
    }

    public void apply() {
        input.setEnabled(allowPublish);
        for (final Map.Entry<View, View> entry : toggleMap.entrySet()) {
            entry.getKey().setEnabled(allowPublish);
            // Tapping a selected toggle returns to the keyboard. Tapping an unselected one hides
            // the keyboard, closes every panel and opens only its own.
            entry.getKey().setOnClickListener(v -> {
                if (v.isSelected()) {
                    closePanels();
                    showSoftInput();
                } else {
                    ViewUtils.hideSoftInput(activity);
                    closePanels();
                    v.setSelected(true);
                    entry.getValue().setVisibility(View.VISIBLE);
                }
            });
        }
        // 点输入框时换成输入法
        input.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                closePanels();
            }
            // Returning false lets the EditText still handle the touch, so it still gains focus
            // and places the cursor.
            return false;
        });
        if (list != null) {
            list.setOnTouchListener((v, event) -> {
                ViewUtils.hideSoftInput(activity);
                // Returning false keeps the list's own scrolling and clicks working.
                closePanels();
                return false;
            });
        }
    }

    private void closePanels() {
        for (Map.Entry<View, View> entry : toggleMap.entrySet()) {
            entry.getKey().setSelected(false);
            entry.getValue().setVisibility(View.GONE);
        }
    }

    private void showSoftInput() {
        // Focus is requested first because showSoftInput acts on the focused view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
