/*
 * Looks up the views of AuthorDraftMenuActivity in a source view and assigns them to its fields.
 * The five clickable views each get a debounced listener that forwards to target.onClick, which
 * dispatches on the view id. Those views are also kept here so unbind can detach their listeners
 * after clearing the target's fields. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuthorDraftMenuActivity_ViewBinding implements Unbinder {
  private AuthorDraftMenuActivity target;

  private View viewIvBack;

  private View viewIvCancel;

  private View viewTvCancel;

  private View viewTvSelectAction;

  private View viewTvDel;

  @UiThread
  public AuthorDraftMenuActivity_ViewBinding(AuthorDraftMenuActivity target) {
    // Searches the whole window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorDraftMenuActivity_ViewBinding(final AuthorDraftMenuActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view untyped first so the same reference can be cast for the field and also kept
    // here for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Assigned as a plain View with no click handling; the activity only changes its visibility.
    target.mLoadingView = Utils.findRequiredView(source, R.id.v_loading, "field 'mLoadingView'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.rv_Menu, "field 'mRvMenu'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_Bottom, "field 'mLayoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_SelectAction, "field 'mTvSelectAction' and method 'onClick'");
    target.mTvSelectAction = Utils.castView(view, R.id.tv_SelectAction, "field 'mTvSelectAction'", TextView.class);
    viewTvSelectAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Del, "field 'mTvDel' and method 'onClick'");
    target.mTvDel = Utils.castView(view, R.id.tv_Del, "field 'mTvDel'", TextView.class);
    viewTvDel = view;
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
    AuthorDraftMenuActivity target = this.target;
    // A cleared target marks a repeated unbind, which is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCancel = null;
    target.ivCancel = null;
    target.mLoadingView = null;
    target.mSwipeRefreshLayout = null;
    target.mRvMenu = null;
    target.mLayoutBottom = null;
    target.mTvSelectAction = null;
    target.mTvDel = null;

    // Listeners are removed through the saved references because the target's fields were already
    // nulled above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewTvSelectAction.setOnClickListener(null);
    viewTvSelectAction = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
  }
}
