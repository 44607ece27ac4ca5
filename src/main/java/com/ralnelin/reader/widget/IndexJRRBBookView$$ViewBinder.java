/*
 * Binds the view with id lv_JRRBBook from the source into the target's lv_JRRBBook field and sets
 * that field back to null on unbind; findRequiredView fails when the id is not found.
 */
package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexJRRBBookView$$ViewBinder<T extends IndexJRRBBookView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_JRRBBook, "field 'lv_JRRBBook'");
    target.lv_JRRBBook = finder.castView(view, R.id.lv_JRRBBook, "field 'lv_JRRBBook'");
  }

  @Override public void unbind(T target) {
    target.lv_JRRBBook = null;
  }
}
