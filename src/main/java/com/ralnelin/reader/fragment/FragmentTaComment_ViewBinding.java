/*
 * Looks up the comment list and the loading view by id in the given view tree, stores them in a
 * FragmentTaComment's fields, and nulls them again on unbind.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentTaComment_ViewBinding implements Unbinder {
  private FragmentTaComment target;

  @UiThread
  public FragmentTaComment_ViewBinding(FragmentTaComment target, View source) {
    this.target = target;

    // Throws if the id is not in the source tree or is not a RecyclerView, with the quoted field
    // name in the message.
    target.recyclerView_Content = Utils.findRequiredViewAsType(source, R.id.recyclerView_Content, "field 'recyclerView_Content'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTaComment target = this.target;
    // A second unbind on the same binding throws here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_Content = null;
    target.loadingV = null;
  }
}
