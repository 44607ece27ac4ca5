/*
 * Binds the two TextView fields of ReadHistoryAdapter.ViewHolder to views found in a row, and
 * clears them again on unbind. The constructor must run first, and unbind may succeed only once.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadHistoryAdapter.ViewHolder holder;

  @UiThread
  public ReadHistoryAdapter$ViewHolder_ViewBinding(ReadHistoryAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so a layout mismatch fails here at bind time.
    holder.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    holder.tv_CurrentMenu = Utils.findRequiredViewAsType(source, R.id.tv_CurrentMenu, "field 'tv_CurrentMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadHistoryAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so a second unbind call reaches the
    // exception above.
    this.holder = null;

    holder.tv_BookName = null;
    holder.tv_CurrentMenu = null;
  }
}
