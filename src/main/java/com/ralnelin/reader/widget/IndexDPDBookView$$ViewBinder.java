/*
 * Binds the view with id lv_DPD from the source into the target's lv_DPD field and sets that field
 * back to null on unbind; findRequiredView fails if the id is not found.
 */
package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexDPDBookView$$ViewBinder<T extends IndexDPDBookView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_DPD, "field 'lv_DPD'");
    target.lv_DPD = finder.castView(view, R.id.lv_DPD, "field 'lv_DPD'");
  }

  @Override public void unbind(T target) {
    target.lv_DPD = null;
  }
}
