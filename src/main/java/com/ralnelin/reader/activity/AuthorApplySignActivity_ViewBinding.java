/*
 * Looks up the five required input views and the submit button of AuthorApplySignActivity inside a
 * source view, stores the inputs in the activity's fields, and routes submit clicks through a
 * debounced listener to target.onViewClick. unbind must be called at most once: it nulls those
 * fields and detaches the listener, and a second call throws IllegalStateException.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.WriteLayout;

public class AuthorApplySignActivity_ViewBinding implements Unbinder {
  private AuthorApplySignActivity target;

  private View viewSubmit;

  @UiThread
  public AuthorApplySignActivity_ViewBinding(AuthorApplySignActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorApplySignActivity_ViewBinding(final AuthorApplySignActivity target, View source) {
    this.target = target;

    View view;
    target.mWlDetail = Utils.findRequiredViewAsType(source, R.id.wl_Detail, "field 'mWlDetail'", WriteLayout.class);
    target.mEtPlanWordCount = Utils.findRequiredViewAsType(source, R.id.et_PlanWordCount, "field 'mEtPlanWordCount'", EditText.class);
    target.etContactQQ = Utils.findRequiredViewAsType(source, R.id.et_Contact_QQ, "field 'etContactQQ'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_Contact_Phone, "field 'etContactPhone'", EditText.class);
    target.etContactEmail = Utils.findRequiredViewAsType(source, R.id.et_Contact_email, "field 'etContactEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onViewClick'");
    // The submit view is kept here because the target has no field for it, and unbind still needs
    // it to remove the listener.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorApplySignActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWlDetail = null;
    target.mEtPlanWordCount = null;
    target.etContactQQ = null;
    target.etContactPhone = null;
    target.etContactEmail = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
