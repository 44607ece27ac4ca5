/*
 * ButterKnife binding for CreateWorks3Activity: the constructor looks up each annotated view in
 * the source tree, assigns it to the activity's fields and wires the submit button to
 * onSubmitClick. unbind reverses this by clearing the fields and the listener, and it may run only
 * once.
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

public class CreateWorks3Activity_ViewBinding implements Unbinder {
  private CreateWorks3Activity target;

  private View submitView;

  @UiThread
  public CreateWorks3Activity_ViewBinding(CreateWorks3Activity target) {
    // With no explicit source the whole window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWorks3Activity_ViewBinding(final CreateWorks3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.edLeadMan = Utils.findRequiredViewAsType(source, R.id.ed_lead_man, "field 'edLeadMan'", EditText.class);
    target.edLeadGirl = Utils.findRequiredViewAsType(source, R.id.ed_lead_girl, "field 'edLeadGirl'", EditText.class);
    target.mWlDetail = Utils.findRequiredViewAsType(source, R.id.wl_Detail, "field 'mWlDetail'", WriteLayout.class);
    target.mWlDeputyDetail = Utils.findRequiredViewAsType(source, R.id.wl_DeputyDetail, "field 'mWlDeputyDetail'", WriteLayout.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onSubmitClick'");
    submitView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a double tap does
    // not send the same submission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateWorks3Activity target = this.target;
    // A second call to unbind hits this check, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edLeadMan = null;
    target.edLeadGirl = null;
    target.mWlDetail = null;
    target.mWlDeputyDetail = null;
    target.commonTbLl = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
