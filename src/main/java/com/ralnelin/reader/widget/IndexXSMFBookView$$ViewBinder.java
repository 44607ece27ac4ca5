/*
 * Binds two required views from the source into the target's gv_XSMFBook and tv_XSMFTip fields,
 * each cast to its field type. findRequiredView fails if either id is missing. unbind sets both
 * fields back to null.
 */
package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexXSMFBookView$$ViewBinder<T extends IndexXSMFBookView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_XSMFBook, "field 'gv_XSMFBook'");
    target.gv_XSMFBook = finder.castView(view, R.id.gv_XSMFBook, "field 'gv_XSMFBook'");
    view = finder.findRequiredView(source, R.id.tv_XSMFTip, "field 'tv_XSMFTip'");
    target.tv_XSMFTip = finder.castView(view, R.id.tv_XSMFTip, "field 'tv_XSMFTip'");
  }

  @Override public void unbind(T target) {
    target.gv_XSMFBook = null;
    target.tv_XSMFTip = null;
  }
}
