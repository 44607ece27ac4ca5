package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexRecommendMaleBookView$$ViewBinder<T extends IndexRecommendMaleBookView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_MaleBook, "field 'gv_MaleBook'");
    // Throws when the view is missing; the quoted name only labels the error.
    target.gv_MaleBook = finder.castView(view, R.id.gv_MaleBook, "field 'gv_MaleBook'");
  }

  @Override public void unbind(T target) {
    // With the field null, any later setBooks call throws.
    target.gv_MaleBook = null;
  }
}
