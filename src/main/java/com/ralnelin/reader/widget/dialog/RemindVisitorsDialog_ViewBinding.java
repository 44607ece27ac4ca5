/*
 * Connects a RemindVisitorsDialog to its layout and click handling. The constructor requires each
 * view by id, assigns nine fields on the dialog, and gives five views a debouncing click listener
 * that forwards to the dialog's OnClick; it also keeps those five views. unbind() clears the
 * fields, then detaches and forgets the five listeners, and may run only once.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class RemindVisitorsDialog_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind(), which is what makes a repeated call throw.
   */
  private RemindVisitorsDialog target;

  /**
   * Kept only so unbind() can detach the click listener; the same holds for the next four fields.
   */
  private View confirmView;

  private View cancelView;

  private View agreeView;

  private View agreeServiceView;

  private View agreePrivateView;

  @UiThread
  public RemindVisitorsDialog_ViewBinding(RemindVisitorsDialog target) {
    // The one-argument form searches the dialog's window decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindVisitorsDialog_ViewBinding(RemindVisitorsDialog target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, findRequiredView followed by castView
    // takes the place of the single typed lookup: the plain View is kept for the listener and the
    // cast one goes to the field.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'OnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // doClick, which hands the view to OnClick to switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_img, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'OnClick'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.llAgreeOne = Utils.findRequiredViewAsType(source, R.id.ll_agree_one, "field 'llAgreeOne'", LinearLayout.class);
    target.llAgreeTwo = Utils.findRequiredViewAsType(source, R.id.ll_agree_two, "field 'llAgreeTwo'", LinearLayout.class);
    // The two agreement links have no field; they are looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_agree_service, "method 'OnClick'");
    agreeServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_private, "method 'OnClick'");
    agreePrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindVisitorsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.imageView = null;
    target.cardView = null;
    target.ivAgree = null;
    target.llAgreeOne = null;
    target.llAgreeTwo = null;

    // Removing the listeners stops the views from calling a dialog whose fields are now null.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    agreeServiceView.setOnClickListener(null);
    agreeServiceView = null;
    agreePrivateView.setOnClickListener(null);
    agreePrivateView = null;
  }
}
