/*
 * Stateless static helpers for views. They cover typed view lookup, text checks on TextViews,
 * visibility changes, over-scroll and soft-keyboard control, margins, theme and system sizes, and
 * reading the toolbar's title view by reflection. RecyclerView setup chains from setupRefreshList
 * to setupList to addDivider, and error placeholders are inflated from one tip layout.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.widget.viewpager.DepthPageTransformer;
import com.ralnelin.reader.widget.viewpager.ZoomOutPageTransformer;

import java.lang.reflect.Field;
import java.util.Calendar;

@SuppressWarnings("ALL")
public class ViewUtils {

    /**
     * T is inferred from the assignment target, so a view of another type throws
     * ClassCastException at the caller's assignment, not here.
     */
    public static <T extends View> T findView(@NonNull View rootView, @IdRes int viewResId) {
        return rootView.findViewById(viewResId);
    }

    public static <T extends View> T findView(@NonNull Activity aty, @IdRes int viewResId) {
        return aty.findViewById(viewResId);
    }

    /**
     * 交换TextView的text和tag值
     */
    public static void textTagSwapByTv(@NonNull View view) {
        String text;
        String tag;
        if (view instanceof TextView) {
            // String concatenation turns a null tag into the text "null"; views that are not
            // TextViews are left unchanged.
            text = "" + view.getTag();
            tag = "" + ((TextView) view).getText().toString();
            ((TextView) view).setText(text);
            view.setTag(tag);
        }
    }

    /**
     * Any view that is not a TextView counts as empty.
     */
    public static boolean isTextEmpty(@NonNull View textView) {
        if (textView instanceof TextView) {
            return TextUtils.isEmpty(((TextView) textView).getText());
        } else {
            return true;
        }
    }

    public static boolean isTextBlank(@NonNull View textView) {
        if (textView instanceof TextView) {
            // Trimming first makes whitespace-only text count as blank, and a view that is not a
            // TextView counts as blank too.
            return TextUtils.isEmpty(((TextView) textView).getText().toString().trim());
        } else {
            return true;
        }
    }

    public static void playShakeAnimation(@NonNull Context context, @NonNull View ele) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        ele.setAnimation(shake);
        ele.startAnimation(shake);
    }


    public static void visible(@NonNull View v) {
        v.setVisibility(View.VISIBLE);
    }

    public static void gone(@NonNull View v) {
        if (null != v) {
            v.setVisibility(View.GONE);
        }
    }

    public static void invisible(@NonNull View v) {
        if (null != v) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set the visibility state of the target view. Switch the state from gone to visible or the reverse
     */
    public static void visibilityToggle(@NonNull View v) {
        // Only GONE becomes VISIBLE; both VISIBLE and INVISIBLE become GONE.
        v.setVisibility(View.GONE == v.getVisibility() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true when fewer items are visible than the list holds (footers excluded).
     */
    public static boolean hasItemsOutOfView(@NonNull ListView listView) {
        // Compares the visible rows minus footers with all rows minus footers. For example, first
        // 0, last 9, one footer and 12 rows give 9 < 11, so the result is true.
        return listView.getLastVisiblePosition()
                - listView.getFirstVisiblePosition()
                - listView.getFooterViewsCount()
                + 1 < listView.getCount()
                - listView.getFooterViewsCount();
    }

    public static void disableOverScroll(AbsListView absListView) {
        // Over-scroll is turned off only when DeviceUtil.hasSmartBar reports true, and otherwise
        // the mode is left as it was; the two overloads below work the same way.
        if (DeviceUtil.hasSmartBar()) {
            absListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void disableOverScroll(ScrollView scrollView) {
        if (DeviceUtil.hasSmartBar()) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void disableOverScroll(NestedScrollView scrollView) {
        if (DeviceUtil.hasSmartBar()) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            // The focused view supplies the window token, so with no focused view nothing is
            // hidden.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown explicitly.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void toggleSoftInput(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles rather than shows: an open keyboard is closed and a closed one is opened
            // implicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void setTranslucentStatusBar(Activity activity) {
        // The translucent status flag exists from API 19; on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setDrawableColor(Context context, Drawable drawable, @ColorRes int colorRes) {
        if (context != null && drawable != null && drawable instanceof GradientDrawable) {
            // mutate() gives this drawable its own state, so the color does not carry over to
            // other drawables loaded from the same resource. Input that is not a GradientDrawable
            // is ignored.
            GradientDrawable shape = (GradientDrawable) drawable.mutate();
            shape.setColor(ContextCompat.getColor(context, colorRes));
        }

    }

    /**
     * 设置View的margins
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Edits the view's existing params object in place, and only when it is
        // MarginLayoutParams; otherwise nothing happens.
        ViewGroup.MarginLayoutParams params = getMarginParams(view);
        if (params != null) {
            params.setMargins(left, top, right, bottom);
        }
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams params = getMarginParams(view);
        if (params != null) {
            // Keeps the current left, right and bottom margins and replaces only the top one.
            params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        }
    }

    @Nullable
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.MarginLayoutParams params = null;
        // A null view and params of another type both yield null, so callers must check the
        // result.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        }
        return params;
    }

    public static void setLayoutParams(View view, ViewGroup.MarginLayoutParams params) {
        if (view != null) {
            view.setLayoutParams(params);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        // Looks up the platform dimen by name; if it is not found, the method returns -1, not 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    public static float getActionBarSize(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 0 when the theme does not define actionBarSize. The array is recycled
        // after this single read.
        float actionBarHeight = styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }


    /**
     * 反射获取类里面的私有属性,剥离支持库中的titleView(mTitleTextView)
     *
     * @return 标题TextView, 获取失败时为null
     */
    public static TextView findTitleView(AppCompatActivity appCompatActivity, boolean isThreeTen) {
        TextView barTitleView = null;
        // isThreeTen picks the action_bar id instead of the toolbar id; a found view that is not a
        // Toolbar yields null.
        View actionBar = appCompatActivity.findViewById(isThreeTen ? R.id.action_bar : R.id.toolbar);
        if (actionBar instanceof Toolbar) {
            try {
                // Reads the private mTitleTextView field of the appcompat Toolbar. Any failure,
                // such as the field not existing, is printed and leaves the result null.
                Field barTitleViewField = Toolbar.class.getDeclaredField("mTitleTextView");
                barTitleViewField.setAccessible(true);
                barTitleView = (TextView) barTitleViewField.get(actionBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.logFormat("barTitleView:%s", barTitleView);
        return barTitleView;
    }

    public static void setTitleClickListener(AppCompatActivity appCompatActivity, View.OnClickListener listener, boolean isThreeTen) {
        TextView barTitleView = findTitleView(appCompatActivity, isThreeTen);
        if (barTitleView != null) {
            barTitleView.setOnClickListener(listener);
        }
    }

    public static ViewPager.PageTransformer createPageTransformer() {
        // Calendar.HOUR runs from 0 to 11, so the transformer alternates by hour: at 4 o'clock the
        // remainder is 0 and zoom-out is used, and at 5 it is 1 and depth is used.
        int i = Calendar.getInstance().get(Calendar.HOUR) % 2;
        return i == 0 ? new ZoomOutPageTransformer() : new DepthPageTransformer();
    }

    public static void addDivider(Context context, RecyclerView listView) {
        if (context != null) {
            // Each call adds one more decoration, so calling it twice on a list draws two
            // dividers; a null context skips it.
            RecyclerView.ItemDecoration itemDecoration = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, context.getResources().getDimensionPixelOffset(R.dimen.dividerHeight), R.color.dividerColor);
            listView.addItemDecoration(itemDecoration);
        }
    }

    public static void setupRecyclerView(Context context, RecyclerView listView, int colorRes, int sizeRes) {
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setItemAnimator(new DefaultItemAnimator());
        // sizeRes is resolved to a pixel thickness here, while colorRes is passed to the divider
        // as a resource id.
        RecyclerView.ItemDecoration divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, context.getResources().getDimensionPixelOffset(sizeRes), colorRes);
        listView.addItemDecoration(divider);
    }

    public static void setupRefreshList(Context context, RecyclerView listView, SwipeRefreshLayout swipeRefreshLayout) {
        // Sets the layout manager, animator and divider first, then the refresh indicator colors.
        setupList(context, listView);
        setRefreshColors(swipeRefreshLayout);
    }

    public static void setupList(Context context, RecyclerView listView) {
        // Both arguments must be non-null, or the list is left unconfigured.
        if (context != null && listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setItemAnimator(new DefaultItemAnimator());
            addDivider(context, listView);
        }
    }

    public static void setRefreshColors(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }

    /**
     * 添加全屏错误默认View
     */
    public static View createErrorView(Context context, RecyclerView targetView, String errorMsg) {
        View include_tip = inflateTipView(context, targetView);
        // The tip view is disabled, and the message is set only if tv_ErrorMsg is a TextView in
        // the inflated layout.
        include_tip.setEnabled(false);
        View errorMsgView = include_tip.findViewById(R.id.tv_ErrorMsg);
        if (errorMsgView instanceof TextView) {
            ((TextView) errorMsgView).setText(errorMsg);
        }
        return include_tip;
    }


    public static View createErrorView(Context context, RecyclerView targetView, @StringRes int resId) {
        View include_tip = inflateTipView(context, targetView);
        include_tip.setEnabled(false);
        View errorMsgView = include_tip.findViewById(R.id.tv_ErrorMsg);
        if (errorMsgView instanceof TextView) {
            ((TextView) errorMsgView).setText(resId);
        }
        return include_tip;
    }

    public static View inflateTipView(Context context, RecyclerView targetView) {
        // The target's parent supplies the layout params, but attachToRoot is false, so the caller
        // must add the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.include_tip, (ViewGroup) targetView.getParent(), false);
    }

    public static void styleTag(Context context, me.kaede.tagview.Tag tag, int position) {
        // Colors cycle through four entries of C.TAG_COLOR_RES_ARRAY by position, so position 6
        // takes index 2.
        tag.layoutColor = ContextCompat.getColor(context, C.TAG_COLOR_RES_ARRAY[position % 4]); // Tag的背景颜色
        tag.tagTextColor = ContextCompat.getColor(context, R.color.white); // Tag的字体颜色
        tag.tagTextSize = 10.0F; // Tag字体大小
    }

}
