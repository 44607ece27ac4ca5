/*
 * Looks up the activity's view pager and wires the background and panel views so each click
 * reaches the activity's single onClick through a debouncing listener. The constructor does all
 * lookups at once and fails if a required view is absent. unbind reverses it once: it clears the
 * field and detaches both listeners, and a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CollectionFeaturedFloatActivity_ViewBinding implements Unbinder {
  private CollectionFeaturedFloatActivity target;

  private View viewBackground;

  private View viewPanel;

  @UiThread
  public CollectionFeaturedFloatActivity_ViewBinding(CollectionFeaturedFloatActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionFeaturedFloatActivity_ViewBinding(final CollectionFeaturedFloatActivity target,
      View source) {
    this.target = target;

    View view;
    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ViewPager.class);
    // The background and panel views are kept in fields only so unbind can later remove the
    // listeners set on them.
    view = Utils.findRequiredView(source, R.id.ll_Background, "method 'onClick'");
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_Panel, "method 'onClick'");
    viewPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFeaturedFloatActivity target = this.target;
    // target doubles as the bound flag: it is nulled just below, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_Content = null;

    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewPanel.setOnClickListener(null);
    viewPanel = null;
  }
}
