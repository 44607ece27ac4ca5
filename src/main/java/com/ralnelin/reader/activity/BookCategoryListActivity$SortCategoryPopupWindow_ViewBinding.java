/*
 * Binds the sort-and-filter popup's three tag groups and its confirm button from the popup's
 * content view into the popup's fields, and sends confirm clicks to the popup's onViewClick. The
 * constructor has to finish before the popup reads those fields. unbind undoes the binding once,
 * clearing the fields and the click listener.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

import me.kaede.tagview.TagView;

public class BookCategoryListActivity$SortCategoryPopupWindow_ViewBinding implements Unbinder {
  private BookCategoryListActivity.SortCategoryPopupWindow target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View tvConfirmView;

  @UiThread
  public BookCategoryListActivity$SortCategoryPopupWindow_ViewBinding(
      BookCategoryListActivity.SortCategoryPopupWindow target, View source) {
    this.target = target;

    View view;
    target.tagState = Utils.findRequiredViewAsType(source, R.id.tagState, "field 'tagState'", TagView.class);
    target.tagNum = Utils.findRequiredViewAsType(source, R.id.tagNum, "field 'tagNum'", TagView.class);
    target.tagCategory = Utils.findRequiredViewAsType(source, R.id.tagCategory, "field 'tagCategory'", TagView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before the handler runs, so one tap on
    // confirm is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCategoryListActivity.SortCategoryPopupWindow target = this.target;
    // A second unbind finds target already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagState = null;
    target.tagNum = null;
    target.tagCategory = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
