/*
 * Copies the five views of a rank-list row into a BookRankAdapter.ViewHolder and clears them again
 * on unbind. Each field receives the view whose id matches its name, and unbind nulls every field
 * and the target reference.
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

public class BookRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookRankAdapter.ViewHolder target;

  @UiThread
  public BookRankAdapter$ViewHolder_ViewBinding(BookRankAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field named in the
    // message.
    target.iv_BookImage = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'iv_BookImage'", ImageView.class);
    target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    target.tv_BookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_BookAuthor, "field 'tv_BookAuthor'", TextView.class);
    target.tv_BookIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_BookIntroduce, "field 'tv_BookIntroduce'", TextView.class);
    target.tv_Count = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tv_Count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_BookImage = null;
    target.tv_BookName = null;
    target.tv_BookAuthor = null;
    target.tv_BookIntroduce = null;
    target.tv_Count = null;
  }
}
