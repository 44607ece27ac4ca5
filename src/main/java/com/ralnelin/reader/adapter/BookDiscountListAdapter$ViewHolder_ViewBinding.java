/*
 * Copies the six views of one discount-list row into a BookDiscountListAdapter.ViewHolder, and
 * clears them later. The constructor finds each view by id in the row view and stores it in the
 * holder field of the same name. unbind nulls those fields and drops the target, so it can run
 * only once per binding.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookDiscountListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDiscountListAdapter.ViewHolder target;

  @UiThread
  public BookDiscountListAdapter$ViewHolder_ViewBinding(BookDiscountListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view is not of the requested class.
    target.iv_BookImage = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'iv_BookImage'", ImageView.class);
    target.iv_DiscountType = Utils.findRequiredViewAsType(source, R.id.iv_DiscountType, "field 'iv_DiscountType'", ImageView.class);
    target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    target.tv_BookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_BookAuthor, "field 'tv_BookAuthor'", TextView.class);
    target.tv_BookIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_BookIntroduce, "field 'tv_BookIntroduce'", TextView.class);
    target.tv_Count = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tv_Count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDiscountListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_BookImage = null;
    target.iv_DiscountType = null;
    target.tv_BookName = null;
    target.tv_BookAuthor = null;
    target.tv_BookIntroduce = null;
    target.tv_Count = null;
  }
}
