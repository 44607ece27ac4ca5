/*
 * Connects BatchOrderDialog's annotated view fields to views found under a source view and sends
 * clicks on the order button to onMenuClick. The constructor fills every field. unbind undoes this
 * once, clearing each field and removing the click listener; a second call throws.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BatchOrderDialog_ViewBinding implements Unbinder {
    private BatchOrderDialog target;

    private View orderView;

    @UiThread
    public BatchOrderDialog_ViewBinding(final BatchOrderDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type, so the layout must contain every one of these views.
        target.rl_ProgressPanel = Utils.findRequiredViewAsType(source, R.id.rl_ProgressPanel,
                "field 'rl_ProgressPanel'", RelativeLayout.class);
        target.tv_Tips = Utils.findRequiredViewAsType(source, R.id.tv_Tips, "field " +
                "'tv_Tips'", TextView.class);
        target.rv_BatchOptionList = Utils.findRequiredViewAsType(source, R.id
                .rv_BatchOptionList, "field 'rv_BatchOptionList'", RecyclerView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id
                .tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvKu = Utils.findRequiredViewAsType(source, R.id
                .tv_ku, "field 'tvKu'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id
                .tv_pay, "field 'tvPay'", TextView.class);
        target.tvPayKu = Utils.findRequiredViewAsType(source, R.id
                .tv_pay_ku, "field 'tvPayKu'", TextView.class);
        target.tvPayDetail = Utils.findRequiredViewAsType(source, R.id
                .tv_pay_detail, "field 'tvPayDetail'", TextView.class);
        target.tvOriginal = Utils.findRequiredViewAsType(source, R.id
                .tv_original, "field 'tvOriginal'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id
                .tv_price, "field 'tvPrice'", TextView.class);
        // The order button is found once, then cast for the field and kept in orderView so that
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method " +
                "'onMenuClick'");
        target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
        orderView = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a rapid
        // double tap reaches onMenuClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchOrderDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind hits the check above.
        this.target = null;

        target.rl_ProgressPanel = null;
        target.tv_Tips = null;
        target.rv_BatchOptionList = null;
        target.tvDiscount = null;
        target.tvKu = null;
        target.tvPay = null;
        target.tvPayKu = null;
        target.tvPayDetail = null;
        target.tvOriginal = null;
        target.tvPrice = null;
        target.tvOrder = null;

        orderView.setOnClickListener(null);
        orderView = null;
    }
}
