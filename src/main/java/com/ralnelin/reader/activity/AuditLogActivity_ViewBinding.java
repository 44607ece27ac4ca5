/*
 * Wires AuditLogActivity's view fields and its onMenuClick handler to views found under a source
 * view, and undoes that wiring in unbind. The one-argument constructor uses the window's decor
 * view as the source, so the content view must already be set. Each of the five clickable views
 * gets a debouncing listener that forwards to onMenuClick, and each is kept in a field so unbind
 * can detach it. The label row ll_status_select is bound for clicks only. unbind may run only
 * once; a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuditLogActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it first so that a repeated call can be detected.
     */
    private AuditLogActivity target;

    /**
     * These are kept only so unbind can remove the click listeners, which hold a reference to the
     * activity.
     */
    private View statusAllView;
    private View statusNotPassView;
    private View statusNotAuditView;
    private View statusRecheckView;
    private View statusSelectView;

    @UiThread
    public AuditLogActivity_ViewBinding(AuditLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditLogActivity_ViewBinding(final AuditLogActivity target, View source) {
        this.target = target;

        // The required lookups fail with an error naming the quoted field when the layout lacks
        // the id or the view has a different type.
        target.rvAuditlog = Utils.findRequiredViewAsType(source, R.id.rv_auditlog, "field 'rvAuditlog'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.v_loading, "field 'mLoadingView'");
        target.tvStatusSelect = Utils.findRequiredViewAsType(source, R.id.tv_status_select, "field 'tvStatusSelect'", TextView.class);

        View statusAll = Utils.findRequiredView(source, R.id.tv_status_all, "field 'tvStatusAll' and method 'onMenuClick'");
        target.tvStatusAll = Utils.castView(statusAll, R.id.tv_status_all, "field 'tvStatusAll'", TextView.class);
        statusAllView = statusAll;
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // handled, so a quick double tap does not fire two status requests.
        statusAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });

        View statusNotpass = Utils.findRequiredView(source, R.id.tv_status_notpass, "field 'tvStatusNotpass' and method 'onMenuClick'");
        target.tvStatusNotpass = Utils.castView(statusNotpass, R.id.tv_status_notpass, "field 'tvStatusNotpass'", TextView.class);
        statusNotPassView = statusNotpass;
        statusNotpass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });

        View statusNotaudit = Utils.findRequiredView(source, R.id.tv_status_notaudit, "field 'tvStatusNotaudit' and method 'onMenuClick'");
        target.tvStatusNotaudit = Utils.castView(statusNotaudit, R.id.tv_status_notaudit, "field 'tvStatusNotaudit'", TextView.class);
        statusNotAuditView = statusNotaudit;
        statusNotaudit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });

        View statusRecheck = Utils.findRequiredView(source, R.id.tv_status_recheck, "field 'tvStatusRecheck' and method 'onMenuClick'");
        target.tvStatusRecheck = Utils.castView(statusRecheck, R.id.tv_status_recheck, "field 'tvStatusRecheck'", TextView.class);
        statusRecheckView = statusRecheck;
        statusRecheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");

        // This row has no field in the activity and only its clicks are bound, so unbind has
        // nothing to null on the target for it.
        View statusSelect = Utils.findRequiredView(source, R.id.ll_status_select, "method 'onMenuClick'");
        statusSelectView = statusSelect;
        statusSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditLogActivity target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null, so they must not be used after
        // onDestroy calls unbind.
        target.rvAuditlog = null;
        target.swipeRefreshLayout = null;
        target.mLoadingView = null;
        target.tvStatusSelect = null;
        target.tvStatusAll = null;
        target.tvStatusNotpass = null;
        target.tvStatusNotaudit = null;
        target.tvStatusRecheck = null;
        target.ivStatus = null;
        target.commonTbLl = null;


        // Listeners are removed so the views no longer reach the activity through the anonymous
        // listener classes.
        statusAllView.setOnClickListener(null);
        statusAllView = null;

        statusNotPassView.setOnClickListener(null);
        statusNotPassView = null;

        statusNotAuditView.setOnClickListener(null);
        statusNotAuditView = null;

        statusRecheckView.setOnClickListener(null);
        statusRecheckView = null;

        statusSelectView.setOnClickListener(null);
        statusSelectView = null;
    }
}
