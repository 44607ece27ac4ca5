/*
 * Connects AuthorMenuActivity's annotated fields and click handler to the views of its layout, and
 * undoes that in unbind. The constructor looks up each id in the source view and stores it in the
 * matching field of the target. It also wires the previous and next page views to onMenuClick.
 * unbind clears the same fields and listeners, so the target must have its content view set before
 * construction, because every lookup is required.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuthorMenuActivity_ViewBinding implements Unbinder {
    private AuthorMenuActivity target;

    private View lastPageView;
    private View nextPageView;

    @UiThread
    public AuthorMenuActivity_ViewBinding(AuthorMenuActivity target) {
        // When only the activity is given, the window's decor view is the root searched for every
        // id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorMenuActivity_ViewBinding(final AuthorMenuActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field when the id is absent
        // from the layout. A renamed id therefore fails here instead of later as a null field.
        target.commonRightTitle = Utils.findRequiredViewAsType(source, R.id.common_right_title, "field 'commonRightTitle'", TextView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.v_loading, "field 'mLoadingView'");
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.rv_Menu, "field 'mRvMenu'", RecyclerView.class);
        target.mLayout_Bottom = Utils.findRequiredViewAsType(source, R.id.layout_Bottom, "field 'mLayout_Bottom'", RelativeLayout.class);
        target.mSeekBarMenu = Utils.findRequiredViewAsType(source, R.id.seekBar_Menu, "field 'mSeekBarMenu'", SeekBar.class);
        target.mTvMenuId = Utils.findRequiredViewAsType(source, R.id.tv_MenuId, "field 'mTvMenuId'", TextView.class);
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
        view = Utils.findRequiredView(source, R.id.tv_last_page, "method 'onMenuClick'");
        lastPageView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap does not step two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_page, "method 'onMenuClick'");
        nextPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorMenuActivity target = this.target;
        if (target == null) {
            // Calling unbind twice is an error, because target is set to null before the fields
            // are cleared and a second call reaches this throw.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.commonRightTitle = null;
        target.mLoadingView = null;
        target.mSwipeRefreshLayout = null;
        target.mRvMenu = null;
        target.mLayout_Bottom = null;
        target.mSeekBarMenu = null;
        target.mTvMenuId = null;
        target.commonTbLl = null;

        // The two clickable views are kept in fields only so that their listeners can be removed
        // here.
        lastPageView.setOnClickListener(null);
        lastPageView = null;
        nextPageView.setOnClickListener(null);
        nextPageView = null;
    }
}
