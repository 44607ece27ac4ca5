package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexRecommendFemaleBookView$$ViewBinder<T extends IndexRecommendFemaleBookView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_FemaleBook, "field 'gv_FemaleBook'");
    // Throws if the source lacks this id; the quoted field name only labels that error.
    target.gv_FemaleBook = finder.castView(view, R.id.gv_FemaleBook, "field 'gv_FemaleBook'");
  }

  @Override public void unbind(T target) {
    // After unbind this field is null, so setBooks would then throw.
    target.gv_FemaleBook = null;
  }
}
