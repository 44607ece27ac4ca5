/*
 * Connects the three menu text views of FragmentBookShelf.MenuPopupWindow to its fields and sends
 * their clicks to its onViewClicked. The constructor looks up each view by id in the source view,
 * casts it to TextView, stores it in the target and keeps its own reference so that unbind can
 * detach the listener later. unbind clears the target's fields and every listener. It works only
 * once: a second call throws IllegalStateException because target is already null.
 */
package com.ralnelin.reader.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentBookShelf$MenuPopupWindow_ViewBinding implements Unbinder {
  private FragmentBookShelf.MenuPopupWindow target;

  private View packageView;

  private View historyView;

  private View editView;

  @UiThread
  public FragmentBookShelf$MenuPopupWindow_ViewBinding(final FragmentBookShelf.MenuPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method so the error points at them.
    view = Utils.findRequiredView(source, R.id.menu_package_tv, "field 'menuPackageTv' and method 'onViewClicked'");
    target.menuPackageTv = Utils.castView(view, R.id.menu_package_tv, "field 'menuPackageTv'", TextView.class);
    packageView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_history_tv, "field 'menuHistoryTv' and method 'onViewClicked'");
    target.menuHistoryTv = Utils.castView(view, R.id.menu_history_tv, "field 'menuHistoryTv'", TextView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_edit_tv, "field 'menuEditTv' and method 'onViewClicked'");
    target.menuEditTv = Utils.castView(view, R.id.menu_edit_tv, "field 'menuEditTv'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBookShelf.MenuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are touched, so a repeated call stops at the null check
    // above.
    this.target = null;

    target.menuPackageTv = null;
    target.menuHistoryTv = null;
    target.menuEditTv = null;

    packageView.setOnClickListener(null);
    packageView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
