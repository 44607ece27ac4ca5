/*
 * Binds the views of FragmentIndex. bind looks up sv_Content in the source and stores it on the
 * target. It then finds tv_JRRBMore and sends its clicks to onMoreClick through a debouncing
 * listener. unbind clears only sv_Content.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.reader.R;

public class FragmentIndex$$ViewBinder<T extends FragmentIndex> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_Content, "field 'sv_Content'");
    target.sv_Content = finder.castView(view, R.id.sv_Content, "field 'sv_Content'");
    // This view is looked up only to attach the listener and is not stored, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_JRRBMore, "method 'onMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onMoreClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.sv_Content = null;
  }
}
