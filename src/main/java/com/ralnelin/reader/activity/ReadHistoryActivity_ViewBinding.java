/*
 * Binds the history screen's views and forwards item clicks on its list to onListItemClick. The
 * list view is found once and used both as the field and as the click source, and it is kept so
 * unbind can remove the listener. unbind clears the four fields and the listener, and throws if
 * called twice.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadHistoryActivity_ViewBinding implements Unbinder {
    private ReadHistoryActivity target;

    /**
     * Holds the list view after binding so its click listener can be removed in unbind.
     */
    private View historyView;

    @UiThread
    public ReadHistoryActivity_ViewBinding(ReadHistoryActivity target) {
        // Uses the decor view as the root, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadHistoryActivity_ViewBinding(final ReadHistoryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lv_History, "field 'lv_History' and method 'onListItemClick'");
        // castView checks that the found view is a ListView and throws with the field name if it
        // is not.
        target.lv_History = Utils.castView(view, R.id.lv_History, "field 'lv_History'", ListView.class);
        historyView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onListItemClick(p0, p1, p2, p3);
            }
        });
        target.rl_Error = Utils.findRequiredViewAsType(source, R.id.rl_Error, "field 'rl_Error'", RelativeLayout.class);
        target.tv_ErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_ErrorMsg, "field 'tv_ErrorMsg'", TextView.class);
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_History = null;
        target.rl_Error = null;
        target.tv_ErrorMsg = null;
        target.commonTbLl = null;

        ((AdapterView<?>) historyView).setOnItemClickListener(null);
        historyView = null;
    }
}
