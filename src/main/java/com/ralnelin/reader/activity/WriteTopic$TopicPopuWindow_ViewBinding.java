/*
 * Attaches the popup's topic RecyclerView to the TopicPopuWindow field and clears it again on
 * unbind; the constructor needs the inflated content view as the root to search.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class WriteTopic$TopicPopuWindow_ViewBinding implements Unbinder {
  private WriteTopic.TopicPopuWindow target;

  @UiThread
  public WriteTopic$TopicPopuWindow_ViewBinding(WriteTopic.TopicPopuWindow target, View source) {
    this.target = target;

    target.rv_topic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rv_topic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTopic.TopicPopuWindow target = this.target;
    // A second unbind call fails here, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_topic = null;
  }
}
