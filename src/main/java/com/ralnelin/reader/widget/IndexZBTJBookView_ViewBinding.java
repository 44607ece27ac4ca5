/*
 * Binds the lv_ZBTJBook ListView of an IndexZBTJBookView from the source view when constructed,
 * and sets it back to null in unbind. The stored target is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class IndexZBTJBookView_ViewBinding implements Unbinder {
  private IndexZBTJBookView target;

  @UiThread
  public IndexZBTJBookView_ViewBinding(IndexZBTJBookView target, View source) {
    this.target = target;
    // Throws if the source lacks this id; the view is cast to ListView.
    target.lv_ZBTJBook = Utils.findRequiredViewAsType(source, R.id.lv_ZBTJBook, "field 'lv_ZBTJBook'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexZBTJBookView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once null, a later setBooks call would throw.
    target.lv_ZBTJBook = null;
  }
}
