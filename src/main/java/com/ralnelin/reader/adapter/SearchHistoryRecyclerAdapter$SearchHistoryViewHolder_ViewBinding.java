/*
 * Looks up the search-history row's text view and delete button when the holder is built, and
 * releases both in unbind, which may be called only once.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SearchHistoryRecyclerAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null first so that a repeated call
     * fails at the check.
     */
    private SearchHistoryRecyclerAdapter.SearchHistoryViewHolder target;

    @UiThread
    public SearchHistoryRecyclerAdapter$SearchHistoryViewHolder_ViewBinding(SearchHistoryRecyclerAdapter.SearchHistoryViewHolder target, View source) {
        this.target = target;
        // Both views are required. A layout without either one fails at bind time, naming the
        // field.
        target.tv_History = Utils.findRequiredViewAsType(source, R.id.tv_History, "field 'tv_History'", TextView.class);
        // A layout missing ib_Delete fails at bind time with an error naming ib_Delete, just like
        // tv_History above.
        target.ib_Delete = Utils.findRequiredViewAsType(source, R.id.ib_Delete, "field 'ib_Delete'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryRecyclerAdapter.SearchHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields are released, so the holder keeps no views after unbind.
        target.tv_History = null;
        target.ib_Delete = null;
    }
}
