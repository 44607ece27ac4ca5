/*
 * Binds views from the payment layout into fields of an AuthorPaymentActivity and routes clicks on
 * eight views to its onMenuClick through debouncing listeners. The constructor does every lookup
 * in one pass, throwing if a required id is missing or has the wrong type, and keeps its own
 * reference to each clickable view. unbind undoes this: it clears the activity's fields, detaches
 * every listener and drops those references. It may be called only once per binding.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

/**
 * Pairs with one activity instance; target is non-null from construction until unbind, which uses
 * it as the already-cleared flag.
 */
public class AuthorPaymentActivity_ViewBinding implements Unbinder {
  private AuthorPaymentActivity target;

  /**
   * Each view* field holds a clickable view only so unbind can remove its listener; none of them
   * is read anywhere else in this class.
   */
  private View viewSearch;

  private View viewStatusSix;

  private View viewStatusFour;

  private View viewStatusFive;

  private View viewStatusThree;

  private View viewStatusOne;

  private View viewStatusTwo;

  private View viewStatusSelect;

  @UiThread
  public AuthorPaymentActivity_ViewBinding(AuthorPaymentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorPaymentActivity_ViewBinding(final AuthorPaymentActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is absent or the
    // view is not a RecyclerView.
    target.rvPaymentSearch = Utils.findRequiredViewAsType(source, R.id.rv_payment_search, "field 'rvPaymentSearch'", RecyclerView.class);
    target.tvStatusSelect = Utils.findRequiredViewAsType(source, R.id.tv_status_select, "field 'tvStatusSelect'", TextView.class);
    // Views that are both a field and a click source are found once as a plain View, then castView
    // checks the type, so the same object backs the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_status_one, "field 'tvStatusOne' and method 'onMenuClick'");
    target.tvStatusOne = Utils.castView(view, R.id.tv_status_one, "field 'tvStatusOne'", TextView.class);
    viewStatusOne = view;
    // Each listener forwards the clicked view itself, so onMenuClick must tell the six status
    // buttons, the search button and the selector apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_two, "field 'tvStatusTwo' and method 'onMenuClick'");
    target.tvStatusTwo = Utils.castView(view, R.id.tv_status_two, "field 'tvStatusTwo'", TextView.class);
    viewStatusTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_three, "field 'tvStatusThree' and method 'onMenuClick'");
    target.tvStatusThree = Utils.castView(view, R.id.tv_status_three, "field 'tvStatusThree'", TextView.class);
    viewStatusThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_four, "field 'tvStatusFour' and method 'onMenuClick'");
    target.tvStatusFour = Utils.castView(view, R.id.tv_status_four, "field 'tvStatusFour'", TextView.class);
    viewStatusFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_five, "field 'tvStatusFive' and method 'onMenuClick'");
    target.tvStatusFive = Utils.castView(view, R.id.tv_status_five, "field 'tvStatusFive'", TextView.class);
    viewStatusFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_six, "field 'tvStatusSix' and method 'onMenuClick'");
    target.tvStatusSix = Utils.castView(view, R.id.tv_status_six, "field 'tvStatusSix'", TextView.class);
    viewStatusSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onMenuClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The status selector container has no field on the activity; it is looked up only to receive
    // the click handler.
    view = Utils.findRequiredView(source, R.id.ll_status_select, "method 'onMenuClick'");
    viewStatusSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorPaymentActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released even if a later line throws.
    this.target = null;

    target.rvPaymentSearch = null;
    target.tvStatusSelect = null;
    target.tvStatusOne = null;
    target.tvStatusTwo = null;
    target.tvStatusThree = null;
    target.tvStatusFour = null;
    target.tvStatusFive = null;
    target.tvStatusSix = null;
    target.tvSearch = null;
    target.ivStatus = null;
    target.commonTbLl = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // anonymous listeners that capture the activity.
    viewStatusOne.setOnClickListener(null);
    viewStatusOne = null;
    viewStatusTwo.setOnClickListener(null);
    viewStatusTwo = null;
    viewStatusThree.setOnClickListener(null);
    viewStatusThree = null;
    viewStatusFour.setOnClickListener(null);
    viewStatusFour = null;
    viewStatusFive.setOnClickListener(null);
    viewStatusFive = null;
    viewStatusSix.setOnClickListener(null);
    viewStatusSix = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewStatusSelect.setOnClickListener(null);
    viewStatusSelect = null;
  }
}
