/*
 * Attaches FragmentBookCity's pager and tab layout to the fragment's fields and routes clicks on
 * the search icon to OnSearchMenuClick. The search view is kept in a field so unbind can detach
 * its listener. A missing view makes construction fail, and the message names the field or method
 * involved.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class FragmentBookCity_ViewBinding implements Unbinder {

    private FragmentBookCity target;
    private View searchView;

    @UiThread
    public FragmentBookCity_ViewBinding(FragmentBookCity target, View source) {
        this.target = target;

        target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnSearchMenuClick'");
        searchView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens the search
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnSearchMenuClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentBookCity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_Content = null;
        target.tabLayout = null;

        // The listener captured the constructor's target parameter, not the field. Detaching it is
        // what stops clicks from reaching the fragment after unbind.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
