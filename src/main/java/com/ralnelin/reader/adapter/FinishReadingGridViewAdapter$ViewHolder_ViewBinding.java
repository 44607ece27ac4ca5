/*
 * Binds the cover image and title views of a finished-reading grid cell into
 * FinishReadingGridViewAdapter.ViewHolder, and nulls them on unbind.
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

public class FinishReadingGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FinishReadingGridViewAdapter.ViewHolder holder;

    /**
     * Each lookup throws if the id is missing or the view is not the declared type.
     */
    @UiThread
    public FinishReadingGridViewAdapter$ViewHolder_ViewBinding(FinishReadingGridViewAdapter.ViewHolder target, View source) {
        this.holder = target;
        target.iv_BookImage = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'iv_BookImage'", ImageView.class);
        target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    }

    /**
     * Clearing holder first makes a repeated unbind throw instead of silently succeeding.
     */
    @Override
    @CallSuper
    public void unbind() {
        FinishReadingGridViewAdapter.ViewHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.iv_BookImage = null;
            target.tv_BookName = null;
        }
    }
}
