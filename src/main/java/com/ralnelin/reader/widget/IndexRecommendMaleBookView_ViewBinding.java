/*
 * Binds gv_MaleBook on an IndexRecommendMaleBookView from the given source view at construction
 * and releases it in unbind. unbind first takes and clears the stored target, so only the first
 * call clears the field and any later call throws IllegalStateException.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class IndexRecommendMaleBookView_ViewBinding implements Unbinder {
  private IndexRecommendMaleBookView target;

  @UiThread
  public IndexRecommendMaleBookView_ViewBinding(IndexRecommendMaleBookView target, View source) {
    this.target = target;
    // Throws when the view is missing; the quoted name only labels the error.
    target.gv_MaleBook = Utils.findRequiredViewAsType(source, R.id.gv_MaleBook, "field 'gv_MaleBook'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRecommendMaleBookView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the field null, any later setBooks call throws.
    target.gv_MaleBook = null;
  }
}
