/*
 * Binds the quick-order screen's list and toolbar views to the activity's fields and clears them
 * on unbind. Each lookup throws if its view is missing from the layout, and the list lookup also
 * checks that the view is a ListView.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class QuickOrderSettingActivity_ViewBinding implements Unbinder {
    private QuickOrderSettingActivity target;

    @UiThread
    public QuickOrderSettingActivity_ViewBinding(QuickOrderSettingActivity target) {
        // Searches from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickOrderSettingActivity_ViewBinding(QuickOrderSettingActivity target, View source) {
        this.target = target;

        target.lv_QuickOrder = Utils.findRequiredViewAsType(source, R.id.lv_QuickOrder, "field 'lv_QuickOrder'", ListView.class);
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickOrderSettingActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_QuickOrder = null;
        target.commonTbLl = null;
    }
}
