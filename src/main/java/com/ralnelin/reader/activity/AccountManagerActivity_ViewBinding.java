/*
 * Connects AccountManagerActivity to its layout. It fills the activity's view fields and attaches
 * debouncing click listeners to eight views, all of which forward to onMenuClick, which dispatches
 * on the view id. Each clickable view is also kept in a field of this class, so unbind can remove
 * its listener. tv_recharge serves as both a field and a click target; rl_cool is a field only,
 * and the other clickable rows have no field.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
    private AccountManagerActivity target;

    /**
     * These fields exist only so unbind can detach each listener; the activity never sees them.
     */
    private View viewRecharge;
    private View viewGold;
    private View viewConsume;
    private View viewConsumeRecord;
    private View viewRechargeRecord;
    private View viewIntegral;
    private View viewConvertGoldCoin;
    private View viewIntegration;

    @UiThread
    public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id; the string names the field in the error message.
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
        // findRequiredViewAsType finds and casts in one step for views that are fields only.
        target.tvCoolNum = Utils.findRequiredViewAsType(source, R.id.tv_cool_num, "field 'tvCoolNum'", TextView.class);
        // Found and cast in two steps because the same view serves both as the tvRecharge field
        // and as a click target.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onMenuClick'");
        target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        viewRecharge = view;
        // The debouncing listener filters rapid repeat taps and passes the tapped view on, so
        // onMenuClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        target.rlCool = Utils.findRequiredViewAsType(source, R.id.rl_cool, "field 'rlCool'", RelativeLayout.class);
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
        target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
        target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_integration_num, "field 'tvIntegration'", TextView.class);
        // A click-only row: it gets no activity field, and its description mentions just the
        // method.
        view = Utils.findRequiredView(source, R.id.rl_gold, "method 'onMenuClick'");
        viewGold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_consumeRecord, "method 'onMenuClick'");
        viewConsumeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Consume, "method 'onMenuClick'");
        viewConsume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_integral, "method 'onMenuClick'");
        viewIntegral = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_RechargeRecord, "method 'onMenuClick'");
        viewRechargeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_convertGoldCoin, "method 'onMenuClick'");
        viewConvertGoldCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_integration, "method 'onMenuClick'");
        viewIntegration = view;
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
        AccountManagerActivity target = this.target;
        // The first unbind nulls target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to the views after teardown.
        target.commonTbLl = null;
        target.tvCoolNum = null;
        target.tvRecharge = null;
        target.rlCool = null;
        target.tvGoldNum = null;
        target.tvNextLevel = null;
        target.tvIntegration = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewGold.setOnClickListener(null);
        viewGold = null;
        viewConsumeRecord.setOnClickListener(null);
        viewConsumeRecord = null;
        viewConsume.setOnClickListener(null);
        viewConsume = null;
        viewIntegral.setOnClickListener(null);
        viewIntegral = null;
        viewRechargeRecord.setOnClickListener(null);
        viewRechargeRecord = null;
        viewConvertGoldCoin.setOnClickListener(null);
        viewConvertGoldCoin = null;
        viewIntegration.setOnClickListener(null);
        viewIntegration = null;
    }
}
