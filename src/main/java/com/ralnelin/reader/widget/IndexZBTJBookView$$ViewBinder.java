package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexZBTJBookView$$ViewBinder<T extends IndexZBTJBookView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_ZBTJBook, "field 'lv_ZBTJBook'");
    // Throws if the source lacks this id; castView casts the result to ListView.
    target.lv_ZBTJBook = finder.castView(view, R.id.lv_ZBTJBook, "field 'lv_ZBTJBook'");
  }

  @Override public void unbind(T target) {
    // Once null, a later setBooks call would throw.
    target.lv_ZBTJBook = null;
  }
}
