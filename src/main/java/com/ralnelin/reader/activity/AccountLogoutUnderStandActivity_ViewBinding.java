/*
 * Connects AccountLogoutUnderStandActivity to its layout. It looks up the customer-service
 * TextView and the toolbar in a root view and stores them in the activity's fields. Clicks on the
 * TextView are routed to onMenuClick through a debouncing listener. unbind clears the fields and
 * the listener, and may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AccountLogoutUnderStandActivity_ViewBinding implements Unbinder {
    private AccountLogoutUnderStandActivity target;

    private View viewCustomerService;

    @UiThread
    public AccountLogoutUnderStandActivity_ViewBinding(AccountLogoutUnderStandActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountLogoutUnderStandActivity_ViewBinding(final AccountLogoutUnderStandActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, using the description string in its error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onMenuClick'");
        target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
        viewCustomerService = view;
        // The debouncing listener filters rapid repeat taps before forwarding the view to
        // onMenuClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountLogoutUnderStandActivity target = this.target;
        // A second unbind fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCustomerService = null;
        target.commonTbLl = null;

        // Removing the listener drops the anonymous class, which captures the activity.
        viewCustomerService.setOnClickListener(null);
        viewCustomerService = null;
    }
}
