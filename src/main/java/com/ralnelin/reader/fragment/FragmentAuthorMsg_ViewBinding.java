/*
 * Copies three views from a FragmentAuthorMsg layout into the fragment's fields and clears them
 * again in unbind. The binding keeps its own reference to the fragment, and a null reference is
 * what marks the binding as already unbound.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentAuthorMsg_ViewBinding implements Unbinder {
    private FragmentAuthorMsg target;

    @UiThread
    public FragmentAuthorMsg_ViewBinding(FragmentAuthorMsg target, View source) {
        this.target = target;

        target.mLoadingView = Utils.findRequiredView(source, R.id.v_loading,"field 'mLoadingView'");
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.swipeRefreshLayout,"field 'mSwipeRefreshLayout'",SwipeRefreshLayout.class);
        target.mRvMenu= Utils.findRequiredViewAsType(source,R.id.rv_Menu,"field 'mRvMenu'",RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAuthorMsg target = this.target;
        // Calling unbind a second time fails here, because the first call has already nulled the
        // stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView=null;
        target.mSwipeRefreshLayout=null;
        target.mRvMenu = null;
    }
}
