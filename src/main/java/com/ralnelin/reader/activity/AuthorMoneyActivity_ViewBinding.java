/*
 * Looks up AuthorMoneyActivity's loading view, refresh layout and list in its layout and assigns
 * them to the annotated fields, and unbind sets them back to null. Each lookup throws
 * IllegalStateException when its id is missing, and unbind throws when called a second time.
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

public class AuthorMoneyActivity_ViewBinding implements Unbinder {
    private AuthorMoneyActivity target;

    @UiThread
    public AuthorMoneyActivity_ViewBinding(AuthorMoneyActivity target) {
        // The activity's decor view is the root searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorMoneyActivity_ViewBinding(AuthorMoneyActivity target, View source) {
        this.target = target;

        target.mLoadingView = Utils.findRequiredView(source, R.id.v_loading, "field 'mLoadingView'");
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.rv_Menu, "field 'mRvMenu'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorMoneyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadingView = null;
        target.mSwipeRefreshLayout = null;
        target.mRvMenu = null;
    }
}
