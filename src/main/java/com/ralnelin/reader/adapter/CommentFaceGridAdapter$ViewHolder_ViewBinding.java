/*
 * Binds the single face ImageView of an emoji grid cell into a CommentFaceGridAdapter.ViewHolder
 * and nulls it on unbind. The lookup throws if iv_Face is missing or is not an ImageView. A second
 * unbind throws because target is already null.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CommentFaceGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentFaceGridAdapter.ViewHolder target;

  @UiThread
  public CommentFaceGridAdapter$ViewHolder_ViewBinding(CommentFaceGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_Face = Utils.findRequiredViewAsType(source, R.id.iv_Face, "field 'iv_Face'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFaceGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Face = null;
  }
}
