/*
 * Configures an included toolbar layout. The constructor finds the toolbar and its right-side
 * views, keeps the layout's navigation icon as the back icon, and makes navigation finish the
 * activity. Each setter changes the views at once and returns this for chaining; build only hands
 * back the toolbar. Title size and bold are stored and reapplied after every title change, because
 * they are set on the toolbar's own title TextView, which is found by matching its text.
 */
package com.ralnelin.reader.common;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.StatusBarUtil;

/**
 * 页面顶部的通用标题栏（layout/include_toolbar）：标题、返回、右侧文字或图标。各项设置立即生效
 */
public class ToolbarBuilder {

    /** 点击右侧文字或图标 */
    public interface OnHelpClickListener {
        void onHelpClick();
    }

    private final Activity activity;
    private final View rootView;
    private final Toolbar toolbar;
    private final TextView rightTitle;
    private final ImageView rightIcon;
    private Drawable backIcon;
    private boolean backEnabled = true;
    private float titleSize;
    private boolean titleBold;

    private ToolbarBuilder(final Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.action_bar);
        rightTitle = rootView.findViewById(R.id.common_right_title);
        rightIcon = rootView.findViewById(R.id.common_right_icon);
        // Kept so setBackEnabled(true) can restore the icon after it has been cleared.
        backIcon = toolbar.getNavigationIcon();
        // Back closes the activity by default. Setting another navigation listener on the returned
        // toolbar replaces this one.
        toolbar.setNavigationOnClickListener(v -> activity.finish());
    }

    /**
     * @param toolbarView 页面中 include_toolbar 的根 View
     */
    public static ToolbarBuilder with(Activity activity, View toolbarView) {
        return new ToolbarBuilder(activity, toolbarView);
    }

    public ToolbarBuilder setTitle(int resId) {
        return setTitle(activity.getString(resId));
    }

    public ToolbarBuilder setTitle(CharSequence title) {
        toolbar.setTitle(title);
        // Style is reapplied here because setTitle may have just created the title TextView.
        applyTitleStyle();
        return this;
    }

    /** 标题字号（sp） */
    public ToolbarBuilder setTitleSize(float size) {
        titleSize = size;
        applyTitleStyle();
        return this;
    }

    public ToolbarBuilder titleBold(boolean bold) {
        titleBold = bold;
        applyTitleStyle();
        return this;
    }

    /** 标题栏的阴影高度（px） */
    public ToolbarBuilder setElevation(float elevation) {
        rootView.setElevation(elevation);
        return this;
    }

    /** 返回按钮的图标 */
    public ToolbarBuilder setLeftIcon(int resId) {
        backIcon = ContextCompat.getDrawable(activity, resId);
        // Passing the current flag shows the new icon only if back is enabled; when back is
        // disabled the icon is kept for later.
        return setBackEnabled(backEnabled);
    }

    /** 显示返回按钮（默认显示），点击关闭页面 */
    public ToolbarBuilder setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        // A null icon removes the navigation button, so tapping it can no longer finish the
        // activity.
        toolbar.setNavigationIcon(enabled ? backIcon : null);
        return this;
    }

    /** 右侧文字，设置后显示 */
    public ToolbarBuilder setRightTitle(CharSequence text) {
        rightTitle.setText(text);
        return showRightTitle(true);
    }

    public ToolbarBuilder showRightTitle(boolean show) {
        rightTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolbarBuilder rightIcon(int resId) {
        rightIcon.setImageResource(resId);
        return this;
    }

    public ToolbarBuilder showRightIcon(boolean show) {
        rightIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 关闭按钮（默认不显示） */
    public ToolbarBuilder showClose(boolean show) {
        rootView.findViewById(R.id.common_close).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 搜索按钮（默认不显示） */
    public ToolbarBuilder showSearch(boolean show) {
        rootView.findViewById(R.id.common_search).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 底部分隔线（默认显示） */
    public ToolbarBuilder showDivider(boolean show) {
        rootView.findViewById(R.id.common_divider).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 浅色标题栏：状态栏文字和图标用深色 */
    public ToolbarBuilder lightMode(boolean lightMode) {
        // Passing false does nothing; it does not switch the status bar text back.
        if (lightMode) {
            StatusBarUtil.setDarkStatusBarText(activity);
        }
        return this;
    }

    /** 点击右侧文字或图标时调用 */
    public void setOnHelpClickListener(final OnHelpClickListener listener) {
        // One listener serves both right-side views.
        View.OnClickListener clickListener = v -> listener.onHelpClick();
        rightTitle.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
    }

    /** 设置好的 Toolbar */
    public Toolbar build() {
        return toolbar;
    }

    /** 标题是 Toolbar 自己的标题 TextView，设了标题后才有 */
    private void applyTitleStyle() {
        // Looks among direct children for a TextView whose text equals the title. rightTitle is
        // skipped in case it shows the same text.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && child != rightTitle
                    && TextUtils.equals(((TextView) child).getText(), toolbar.getTitle())) {
                // A size of zero means unset, so the default size stays; setTextSize reads the
                // value as sp.
                if (titleSize > 0) {
                    ((TextView) child).setTextSize(titleSize);
                }
                // Bold is only ever added. Setting titleBold to false does not reset a title that
                // is already bold.
                if (titleBold) {
                    ((TextView) child).setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
    }
}
