/*
 * Binds IndexChoicenessView2 to its layout. bind looks up each required view by id in source and
 * casts it into the matching field of target. Only tvMoreCXB gets a debouncing click listener,
 * which calls target.onClick with no arguments; unbind sets all five fields back to null.
 */
package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.reader.R;

public class IndexChoicenessView2$$ViewBinder<T extends IndexChoicenessView2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The grid and three lists get no click listener here; IndexChoicenessView2 sets item
    // listeners on them when it first builds their adapters.
    view = finder.findRequiredView(source, R.id.gv_zblt, "field 'gvZblt'");
    target.gvZblt = finder.castView(view, R.id.gv_zblt, "field 'gvZblt'");
    view = finder.findRequiredView(source, R.id.lv_cxjx, "field 'lvCxjx'");
    target.lvCxjx = finder.castView(view, R.id.lv_cxjx, "field 'lvCxjx'");
    view = finder.findRequiredView(source, R.id.lv_xstj, "field 'lvXstj'");
    target.lvXstj = finder.castView(view, R.id.lv_xstj, "field 'lvXstj'");
    view = finder.findRequiredView(source, R.id.lv_cxb, "field 'lvCxb'");
    target.lvCxb = finder.castView(view, R.id.lv_cxb, "field 'lvCxb'");
    view = finder.findRequiredView(source, R.id.tv_moreCXB, "field 'tvMoreCXB' and method 'onClick'");
    target.tvMoreCXB = finder.castView(view, R.id.tv_moreCXB, "field 'tvMoreCXB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.gvZblt = null;
    target.lvCxjx = null;
    target.lvXstj = null;
    target.lvCxb = null;
    target.tvMoreCXB = null;
  }
}
