/*
 * Binds lvConsumer, tvErrorMsg and rlError of FragmentRechargeRecord from the source view.
 * findRequiredView requires each id in the inflated layout. unbind sets all three fields back to
 * null. setupEmptyView in the fragment needs these fields from bind before it runs in
 * onViewCreated.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class FragmentRechargeRecord$$ViewBinder<T extends FragmentRechargeRecord> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_consumer, "field 'lvConsumer'");
    target.lvConsumer = finder.castView(view, R.id.lv_consumer, "field 'lvConsumer'");
    view = finder.findRequiredView(source, R.id.tv_ErrorMsg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tv_ErrorMsg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.rl_Error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_Error, "field 'rlError'");
  }

  @Override public void unbind(T target) {
    target.lvConsumer = null;
    target.tvErrorMsg = null;
    target.rlError = null;
  }
}
