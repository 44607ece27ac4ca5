/*
 * Connects a FragmentRank instance to the views of its inflated layout. bind looks up each
 * required view by id in source, casts it and stores it in the matching field of the target. For
 * the eight RelativeLayout tabs it also installs a click listener that forwards to onMaleClick or
 * onFemaleClick on the target. unbind clears the same nine fields, so the fields are set only
 * between a bind and the next unbind.
 */
package com.ralnelin.reader.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.reader.R;

public class FragmentRank$$ViewBinder<T extends FragmentRank> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the given description when the id is absent from
    // source. A layout missing any of these ids therefore stops binding at that point rather than
    // leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.scrollView_Content, "field 'scrollView_Content'");
    target.scrollView_Content = (ScrollView) finder.castView(view, R.id.scrollView_Content, "field 'scrollView_Content'");
    view = (View) finder.findRequiredView(source, R.id.rl_MaleClick, "field 'rl_MaleClick' and method 'onMaleClick'");
    target.rl_MaleClick = (RelativeLayout) finder.castView(view, R.id.rl_MaleClick, "field 'rl_MaleClick'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onMaleClick once. All four male tabs share that
    // one handler, which tells them apart by the clicked view passed as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMaleClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_MaleRecommend, "field 'rl_MaleRecommend' and method 'onMaleClick'");
    target.rl_MaleRecommend = (RelativeLayout) finder.castView(view, R.id.rl_MaleRecommend, "field 'rl_MaleRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMaleClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_MaleBestSeller, "field 'rl_MaleBestSeller' and method 'onMaleClick'");
    target.rl_MaleBestSeller = (RelativeLayout) finder.castView(view, R.id.rl_MaleBestSeller, "field 'rl_MaleBestSeller'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMaleClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_MaleFavorite, "field 'rl_MaleFavorite' and method 'onMaleClick'");
    target.rl_MaleFavorite = (RelativeLayout) finder.castView(view, R.id.rl_MaleFavorite, "field 'rl_MaleFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMaleClick(p0);
      }
    });
    // The female tabs follow the same pattern but forward to onFemaleClick, which resolves the tab
    // through the female view map instead of the male one.
    view = (View) finder.findRequiredView(source, R.id.rl_FemaleClick, "field 'rl_FemaleClick' and method 'onFemaleClick'");
    target.rl_FemaleClick = (RelativeLayout) finder.castView(view, R.id.rl_FemaleClick, "field 'rl_FemaleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFemaleClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_FemaleRecommend, "field 'rl_FemaleRecommend' and method 'onFemaleClick'");
    target.rl_FemaleRecommend = (RelativeLayout) finder.castView(view, R.id.rl_FemaleRecommend, "field 'rl_FemaleRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFemaleClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_FemaleBestSeller, "field 'rl_FemaleBestSeller' and method 'onFemaleClick'");
    target.rl_FemaleBestSeller = (RelativeLayout) finder.castView(view, R.id.rl_FemaleBestSeller, "field 'rl_FemaleBestSeller'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFemaleClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_FemaleFavorite, "field 'rl_FemaleFavorite' and method 'onFemaleClick'");
    target.rl_FemaleFavorite = (RelativeLayout) finder.castView(view, R.id.rl_FemaleFavorite, "field 'rl_FemaleFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFemaleClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment keeps no references
   * to the bound views after unbinding. The views themselves are not modified here.
   */
  @Override public void unbind(T target) {
    target.scrollView_Content = null;
    target.rl_MaleClick = null;
    target.rl_MaleRecommend = null;
    target.rl_MaleBestSeller = null;
    target.rl_MaleFavorite = null;
    target.rl_FemaleClick = null;
    target.rl_FemaleRecommend = null;
    target.rl_FemaleBestSeller = null;
    target.rl_FemaleFavorite = null;
  }
}
