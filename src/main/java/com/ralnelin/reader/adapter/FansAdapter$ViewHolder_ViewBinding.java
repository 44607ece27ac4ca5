/*
 * Binds the four views of a fans-rank row into FansAdapter.ViewHolder by resource id and clears
 * them again on unbind.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FansAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FansAdapter.ViewHolder holder;

    /**
     * findRequiredViewAsType throws if an id is absent or the view has another type; the quoted
     * field name only labels that error.
     */
    @UiThread
    public FansAdapter$ViewHolder_ViewBinding(FansAdapter.ViewHolder target, View source) {
        this.holder = target;
        target.ivUserFace = Utils.findRequiredViewAsType(source, R.id.iv_UserFace, "field 'ivUserFace'", ImageView.class);
        target.tvFanName = Utils.findRequiredViewAsType(source, R.id.tv_fan_name, "field 'tvFanName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvKuNum = Utils.findRequiredViewAsType(source, R.id.tv_ku_num, "field 'tvKuNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansAdapter.ViewHolder target = this.holder;
        // A second unbind finds holder already null and throws, so each binding may be released
        // once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.ivUserFace = null;
            target.tvFanName = null;
            target.tvNum = null;
            target.tvKuNum = null;
        }
    }
}
