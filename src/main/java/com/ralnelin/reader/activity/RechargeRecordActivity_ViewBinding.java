/*
 * Fills the recharge record screen's list, loading view, refresh layout and toolbar fields from
 * its layout, and clears them again on unbind. Typed lookups check the view's class, and every
 * lookup throws, naming the field, if the id is missing.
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

public class RechargeRecordActivity_ViewBinding implements Unbinder {
    private RechargeRecordActivity target;

    @UiThread
    public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
        // Searches the window's decor view, which needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
        this.target = target;

        target.rv_Consume = Utils.findRequiredViewAsType(source, R.id.rv_Consume, "field 'rv_Consume'", RecyclerView.class);
        target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
        target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeRecordActivity target = this.target;
        // Clearing the target first makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.rv_Consume = null;
        target.loadingV = null;
        target.swlRefresh = null;
        target.commonTbLl = null;
    }
}
