/*
 * Binds BookCategoryActivity's four view fields by id from the given root, failing with the quoted
 * field name if a view is absent or has the wrong type. The one-argument constructor searches from
 * the window's decor view, so the content view must already be set. unbind clears the fields and
 * the target, and throws if it is called a second time.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookCategoryActivity_ViewBinding implements Unbinder {
    private BookCategoryActivity target;

    @UiThread
    public BookCategoryActivity_ViewBinding(BookCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookCategoryActivity_ViewBinding(BookCategoryActivity target, View source) {
        this.target = target;

        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
        target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BookCategoryActivity target = this.target;
        // A null target shows that unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategory = null;
        target.swipeRefresh = null;
        target.loadingV = null;
        target.commonToolbar = null;
    }
}
