/*
 * Sets the single GridView field of an IndexMFJXBookView from the source view when constructed,
 * and nulls it in unbind. The binder forgets the target on unbind, so unbinding twice throws
 * IllegalStateException.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class IndexMFJXBookView_ViewBinding implements Unbinder {
  private IndexMFJXBookView target;

  @UiThread
  public IndexMFJXBookView_ViewBinding(IndexMFJXBookView target, View source) {
    this.target = target;
    // Throws when the source has no view with this id; the view is then cast to the field's
    // GridView type.
    target.gv_MFJXBook = Utils.findRequiredViewAsType(source, R.id.gv_MFJXBook, "field 'gv_MFJXBook'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMFJXBookView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_MFJXBook = null;
  }
}
