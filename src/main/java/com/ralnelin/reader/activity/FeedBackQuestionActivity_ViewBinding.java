/*
 * Assigns FeedBackQuestionActivity's list, toolbar and loading fields from the given root or the
 * window's decor view; unbind clears all three and throws if the bindings were already cleared.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FeedBackQuestionActivity_ViewBinding implements Unbinder {
  private FeedBackQuestionActivity target;

  @UiThread
  public FeedBackQuestionActivity_ViewBinding(FeedBackQuestionActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackQuestionActivity_ViewBinding(FeedBackQuestionActivity target, View source) {
    this.target = target;

    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackQuestionActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuestion = null;
    target.commonTbLl = null;
    target.loadingV = null;
  }
}
