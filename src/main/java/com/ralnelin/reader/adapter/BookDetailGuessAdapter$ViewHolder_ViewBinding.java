/*
 * Binds the holder's bookIv field to the row's iv_book_collection image when constructed, and
 * clears it in unbind, which may run only once.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookDetailGuessAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private BookDetailGuessAdapter.ViewHolder target;

    @UiThread
    public BookDetailGuessAdapter$ViewHolder_ViewBinding(BookDetailGuessAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredView fails if the layout lacks this id. The quoted field name identifies it
        // in that error.
        target.bookIv = Utils.findRequiredViewAsType(source, R.id.iv_book_collection, "field 'bookIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailGuessAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view reference so the holder no longer keeps the row alive.
        target.bookIv = null;
    }
}
