/*
 * Finds the activity's pager and tab bar in a view tree, assigns them to its fields, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and unbind
 * nulls both fields and rejects a second call.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class IndexActivity_ViewBinding implements Unbinder {
    private IndexActivity target;

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or of the wrong type, naming the field in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_index, "field 'viewPager'", ReaderViewPager.class);
        target.tl_TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tl_TabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.viewPager = null;
        target.tl_TabLayout = null;
    }
}
