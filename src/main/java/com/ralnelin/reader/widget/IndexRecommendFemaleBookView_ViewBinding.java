/*
 * Fills the gv_FemaleBook GridView field of an IndexRecommendFemaleBookView from the source view,
 * and undoes it in unbind. The target reference is cleared before the field, so unbind works only
 * once; a second call throws IllegalStateException.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class IndexRecommendFemaleBookView_ViewBinding implements Unbinder {
  private IndexRecommendFemaleBookView target;

  @UiThread
  public IndexRecommendFemaleBookView_ViewBinding(IndexRecommendFemaleBookView target, View source) {
    // The binder keeps the target so that unbind can later reach its field.
    this.target = target;
    // Throws if the source lacks this id; the quoted field name only labels that error.
    target.gv_FemaleBook = Utils.findRequiredViewAsType(source, R.id.gv_FemaleBook, "field 'gv_FemaleBook'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRecommendFemaleBookView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind this field is null, so setBooks would then throw.
    target.gv_FemaleBook = null;
  }
}
