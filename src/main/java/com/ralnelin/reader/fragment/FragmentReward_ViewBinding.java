/*
 * Looks up two views by id in the given view tree and stores them in a FragmentReward's fields;
 * unbind later nulls those fields, and only one unbind per binding is allowed.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentReward_ViewBinding implements Unbinder {
  private FragmentReward target;

  @UiThread
  public FragmentReward_ViewBinding(FragmentReward target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree, and the quoted field name is
    // used in that error message; the list is also cast to RecyclerView.
    target.rvReward = Utils.findRequiredViewAsType(source, R.id.rv_reward, "field 'rvReward'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReward target = this.target;
    // Clearing target before the fields are nulled makes a second unbind fail here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReward = null;
    target.loadingV = null;
  }
}
