/*
 * Connects CreateWorks1Activity to the views of a given root and releases them again. The
 * constructor looks up each required view by id and stores it in the activity's fields. Each
 * clickable view is also kept here, with a debounced click listener that calls back into the
 * activity. The boy, girl and normal layouts call onTypeLayoutClick, the original and not-original
 * layouts call onCopyrightLayoutClick, and the submit button calls onSubmitClick. unbind is meant
 * to run once after construction: it nulls the activity's fields and detaches every listener, and
 * a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.WriteLayout;

public class CreateWorks1Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, and that null is what marks the
   * binding as already cleared.
   */
  private CreateWorks1Activity target;

  /**
   * These view references exist only so unbind can remove the listeners later; the submit view has
   * no activity field, so only this binding holds it.
   */
  private View viewLayoutBoy;

  private View viewLayoutGirl;

  private View viewLayoutNormal;

  private View viewLayoutOriginal;

  private View viewLayoutNotOriginal;

  private View viewSubmit;

  @UiThread
  public CreateWorks1Activity_ViewBinding(CreateWorks1Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWorks1Activity_ViewBinding(final CreateWorks1Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // field name goes into that error message.
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvManDetail = Utils.findRequiredViewAsType(source, R.id.tv_man_detail, "field 'tvManDetail'", TextView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    target.tvGirlDetail = Utils.findRequiredViewAsType(source, R.id.tv_girl_detail, "field 'tvGirlDetail'", TextView.class);
    target.tvTradition = Utils.findRequiredViewAsType(source, R.id.tv_tradition, "field 'tvTradition'", TextView.class);
    target.tvTraditionDetail = Utils.findRequiredViewAsType(source, R.id.tv_tradition_detail, "field 'tvTraditionDetail'", TextView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvFirstDetail = Utils.findRequiredViewAsType(source, R.id.tv_first_detail, "field 'tvFirstDetail'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvStationDetail = Utils.findRequiredViewAsType(source, R.id.tv_station_detail, "field 'tvStationDetail'", TextView.class);
    target.mWlWorksName = Utils.findRequiredViewAsType(source, R.id.wl_WorksName, "field 'mWlWorksName'", WriteLayout.class);
    // Found and cast in two steps because the same view feeds both an activity field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_Boy, "field 'mLayoutBoy' and method 'onTypeLayoutClick'");
    target.mLayoutBoy = Utils.castView(view, R.id.layout_Boy, "field 'mLayoutBoy'", LinearLayout.class);
    viewLayoutBoy = view;
    // Debounced, so quick repeated taps do not each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the single handler can tell by id which of the three
        // type layouts was tapped.
        target.onTypeLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Girl, "field 'mLayoutGirl' and method 'onTypeLayoutClick'");
    target.mLayoutGirl = Utils.castView(view, R.id.layout_Girl, "field 'mLayoutGirl'", LinearLayout.class);
    viewLayoutGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Normal, "field 'mLayoutNormal' and method 'onTypeLayoutClick'");
    target.mLayoutNormal = Utils.castView(view, R.id.layout_Normal, "field 'mLayoutNormal'", LinearLayout.class);
    viewLayoutNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Original, "field 'mLayoutOriginal' and method 'onCopyrightLayoutClick'");
    target.mLayoutOriginal = Utils.castView(view, R.id.layout_Original, "field 'mLayoutOriginal'", LinearLayout.class);
    viewLayoutOriginal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The original and not-original layouts share this handler the same way and are told apart
        // by the passed view.
        target.onCopyrightLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_NotOriginal, "field 'mLayoutNotOriginal' and method 'onCopyrightLayoutClick'");
    target.mLayoutNotOriginal = Utils.castView(view, R.id.layout_NotOriginal, "field 'mLayoutNotOriginal'", LinearLayout.class);
    viewLayoutNotOriginal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyrightLayoutClick(v);
      }
    });
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The submit button is only looked up for its click; its handler takes no argument.
    view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onSubmitClick'");
    viewSubmit = view;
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
    CreateWorks1Activity target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from reaching views that belong to a finished
    // layout.
    target.tvMan = null;
    target.tvManDetail = null;
    target.tvGirl = null;
    target.tvGirlDetail = null;
    target.tvTradition = null;
    target.tvTraditionDetail = null;
    target.tvFirst = null;
    target.tvFirstDetail = null;
    target.tvStation = null;
    target.tvStationDetail = null;
    target.mWlWorksName = null;
    target.mLayoutBoy = null;
    target.mLayoutGirl = null;
    target.mLayoutNormal = null;
    target.mLayoutOriginal = null;
    target.mLayoutNotOriginal = null;
    target.commonTbLl = null;

    // The anonymous listeners hold the activity, so clearing them removes the view-to-activity
    // reference along with this binding's own.
    viewLayoutBoy.setOnClickListener(null);
    viewLayoutBoy = null;
    viewLayoutGirl.setOnClickListener(null);
    viewLayoutGirl = null;
    viewLayoutNormal.setOnClickListener(null);
    viewLayoutNormal = null;
    viewLayoutOriginal.setOnClickListener(null);
    viewLayoutOriginal = null;
    viewLayoutNotOriginal.setOnClickListener(null);
    viewLayoutNotOriginal = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
