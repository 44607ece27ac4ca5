/*
 * Binds toolbar, tl_TabLayout and vp_Content of FragmentIndexDiscover from the source view.
 * findRequiredView requires each id to be in the inflated layout. unbind sets all three fields
 * back to null. onViewCreated in the fragment relies on these fields being set by bind beforehand.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class FragmentIndexDiscover$$ViewBinder<T extends FragmentIndexDiscover> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tl_TabLayout, "field 'tl_TabLayout'");
    target.tl_TabLayout = finder.castView(view, R.id.tl_TabLayout, "field 'tl_TabLayout'");
    view = finder.findRequiredView(source, R.id.vp_Content, "field 'vp_Content'");
    target.vp_Content = finder.castView(view, R.id.vp_Content, "field 'vp_Content'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tl_TabLayout = null;
    target.vp_Content = null;
  }
}
