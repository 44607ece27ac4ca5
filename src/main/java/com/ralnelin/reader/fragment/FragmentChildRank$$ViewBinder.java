/*
 * Wires the rank fragment's layout to its fields. bind looks up seven required views in the
 * source, stores them on the target, and gives six of them a debouncing click listener that
 * forwards to onRankViewClick; unbind clears the same seven fields.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.reader.R;

public class FragmentChildRank$$ViewBinder<T extends FragmentChildRank> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout missing
    // any of these views stops binding here. castView then narrows the result to the field's
    // ScrollView type.
    view = finder.findRequiredView(source, R.id.scrollView_Content, "field 'scrollView_Content'");
    target.scrollView_Content = finder.castView(view, R.id.scrollView_Content, "field 'scrollView_Content'");
    view = finder.findRequiredView(source, R.id.view_BoyBestSeller, "field 'view_BoyBestSeller' and method 'onRankViewClick'");
    target.view_BoyBestSeller = view;
    // Every listener calls the same target method with the clicked view, so onRankViewClick must
    // tell the six panels apart by view id. The debouncing base drops a click that arrives while
    // an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_GirlBestSeller, "field 'view_GirlBestSeller' and method 'onRankViewClick'");
    target.view_GirlBestSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_BoyPV, "field 'view_BoyPV' and method 'onRankViewClick'");
    target.view_BoyPV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_GirlPV, "field 'view_GirlPV' and method 'onRankViewClick'");
    target.view_GirlPV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_EndPV, "field 'view_EndPV' and method 'onRankViewClick'");
    target.view_EndPV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_FreePV, "field 'view_FreePV' and method 'onRankViewClick'");
    target.view_FreePV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.scrollView_Content = null;
    target.view_BoyBestSeller = null;
    target.view_GirlBestSeller = null;
    target.view_BoyPV = null;
    target.view_GirlPV = null;
    target.view_EndPV = null;
    target.view_FreePV = null;
  }
}
