package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexMFJXBookView$$ViewBinder<T extends IndexMFJXBookView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the source has no view with this id; castView then casts the view to the field's
    // GridView type.
    view = finder.findRequiredView(source, R.id.gv_MFJXBook, "field 'gv_MFJXBook'");
    target.gv_MFJXBook = finder.castView(view, R.id.gv_MFJXBook, "field 'gv_MFJXBook'");
  }

  @Override public void unbind(T target) {
    target.gv_MFJXBook = null;
  }
}
