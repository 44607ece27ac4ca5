/*
 * Binds nsvMain, ivXmzq and tvXmzq of FragmentIndexChoiceness from the source view.
 * findRequiredView requires each id to be present. unbind sets all three fields back to null, so
 * they must not be used after ButterKnife.unbind.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class FragmentIndexChoiceness$$ViewBinder<T extends FragmentIndexChoiceness> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsv_main, "field 'nsvMain'");
    target.nsvMain = finder.castView(view, R.id.nsv_main, "field 'nsvMain'");
    view = finder.findRequiredView(source, R.id.iv_xmzq, "field 'ivXmzq'");
    target.ivXmzq = finder.castView(view, R.id.iv_xmzq, "field 'ivXmzq'");
    view = finder.findRequiredView(source, R.id.tv_xmzq, "field 'tvXmzq'");
    target.tvXmzq = finder.castView(view, R.id.tv_xmzq, "field 'tvXmzq'");
  }

  @Override public void unbind(T target) {
    target.nsvMain = null;
    target.ivXmzq = null;
    target.tvXmzq = null;
  }
}
