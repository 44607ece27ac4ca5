/*
 * Connects the store screen's fields to views found in its layout, then releases them again. The
 * constructor looks up seven views by resource id and stores them on the activity, and unbind
 * clears the same fields, so both lists must change together when a field is added. Every lookup
 * throws if its view is missing, and the message names the field.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class PropStoreActivity_ViewBinding implements Unbinder {
    private PropStoreActivity target;

    @UiThread
    public PropStoreActivity_ViewBinding(PropStoreActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropStoreActivity_ViewBinding(PropStoreActivity target, View source) {
        this.target = target;

        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvEgg = Utils.findRequiredViewAsType(source, R.id.tv_egg, "field 'tvEgg'", TextView.class);
        target.commonRightTitle = Utils.findRequiredViewAsType(source, R.id.common_right_title, "field 'commonRightTitle'", TextView.class);
        target.rvProp = Utils.findRequiredViewAsType(source, R.id.rv_Consume, "field 'rvProp'", RecyclerView.class);
        target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
        target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PropStoreActivity target = this.target;
        // A second unbind call fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTbLl = null;
        target.tvComment = null;
        target.tvEgg = null;
        target.commonRightTitle = null;
        target.rvProp = null;
        target.swlRefresh = null;
        target.loadingV = null;
    }
}
