/*
 * Binds the header views and sign button of the works-management layout into
 * AuthorWorksManagerActivity and sends clicks on five views to onLayoutClick through debouncing
 * listeners. The sign button is both a field and a click source, while the four layout rows are
 * click sources only. unbind clears the fields, detaches all five listeners and may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuthorWorksManagerActivity_ViewBinding implements Unbinder {
  private AuthorWorksManagerActivity target;

  /**
   * These fields exist only so unbind can remove each listener.
   */
  private View viewDetailEdit;

  private View viewSign;

  private View viewDraftMenu;

  private View viewMenu;

  private View viewAuditLog;

  @UiThread
  public AuthorWorksManagerActivity_ViewBinding(AuthorWorksManagerActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorWorksManagerActivity_ViewBinding(final AuthorWorksManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvWebface = Utils.findRequiredViewAsType(source, R.id.iv_Webface, "field 'mIvWebface'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mTvName'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_Detail, "field 'mTvDetail'", TextView.class);
    // Found as a plain View, then type-checked as TextView, so one lookup serves both the tvSign
    // field and its listener.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onLayoutClick'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewSign = view;
    // All five listeners pass the clicked view, and onLayoutClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick(v);
      }
    });
    // The toolbar is kept as a plain View, with no type check.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The row layouts have no activity fields; they are looked up only for their listeners.
    view = Utils.findRequiredView(source, R.id.layout_DetailEdit, "method 'onLayoutClick'");
    viewDetailEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Menu, "method 'onLayoutClick'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_DraftMenu, "method 'onLayoutClick'");
    viewDraftMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audit_log, "method 'onLayoutClick'");
    viewAuditLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorWorksManagerActivity target = this.target;
    // Called a second time, unbind fails here before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWebface = null;
    target.mTvName = null;
    target.mTvDetail = null;
    target.tvSign = null;
    target.commonTbLl = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewDetailEdit.setOnClickListener(null);
    viewDetailEdit = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewDraftMenu.setOnClickListener(null);
    viewDraftMenu = null;
    viewAuditLog.setOnClickListener(null);
    viewAuditLog = null;
  }
}
