/*
 * Connects a FragmentChildSearch to its inflated layout. bind looks up six views by id and casts
 * them into the fragment's fields, then attaches a debounced click listener to each of five more
 * views, and every listener forwards to the fragment's single onClick. unbind later clears the six
 * fields, so bind must run first, and the fragment must not use those fields after unbind. unbind
 * leaves the click listeners in place.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.reader.R;

public class FragmentChildSearch$$ViewBinder<T extends FragmentChildSearch> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id here must exist in the layout. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.scrollView_Content, "field 'scrollView_Content'");
    target.scrollView_Content = finder.castView(view, R.id.scrollView_Content, "field 'scrollView_Content'");
    view = finder.findRequiredView(source, R.id.tagView, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tagView, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.gv_MaleCategory, "field 'gv_MaleCategory'");
    target.gv_MaleCategory = finder.castView(view, R.id.gv_MaleCategory, "field 'gv_MaleCategory'");
    view = finder.findRequiredView(source, R.id.gv_FemaleCategory, "field 'gv_FemaleCategory'");
    target.gv_FemaleCategory = finder.castView(view, R.id.gv_FemaleCategory, "field 'gv_FemaleCategory'");
    view = finder.findRequiredView(source, R.id.gv_LiteratureCategory, "field 'gv_LiteratureCategory'");
    target.gv_LiteratureCategory = finder.castView(view, R.id.gv_LiteratureCategory, "field 'gv_LiteratureCategory'");
    view = finder.findRequiredView(source, R.id.gv_RomanceCategory, "field 'gv_RomanceCategory'");
    target.gv_RomanceCategory = finder.castView(view, R.id.gv_RomanceCategory, "field 'gv_RomanceCategory'");
    // This description names the onClick method rather than a field, and it only appears in the
    // error raised when this view is missing.
    view = finder.findRequiredView(source, R.id.v_MaleMore, "method 'onClick'");
    // Each view gets its own listener, and the debouncing base class suppresses rapid repeated
    // clicks before doClick runs. target.onClick tells the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_FemaleMore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_LiteratureMore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v_RomanceMore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six bound fields are cleared. The views keep their listeners, which still hold the
    // final target reference.
    target.scrollView_Content = null;
    target.tagView = null;
    target.gv_MaleCategory = null;
    target.gv_FemaleCategory = null;
    target.gv_LiteratureCategory = null;
    target.gv_RomanceCategory = null;
  }
}
