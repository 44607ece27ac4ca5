/*
 * Connects AuthorEditBookActivity's annotated fields to views in its layout and routes both
 * clickable views to onViewClick. The constructor looks up each view by id in the source view and
 * fails if a required one is missing or has the wrong type. It keeps the two clickable views so
 * unbind can detach their listeners. unbind clears every field it set and may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.WriteLayout;

public class AuthorEditBookActivity_ViewBinding implements Unbinder {
  private AuthorEditBookActivity target;

  private View webfaceChangeView;

  private View submitView;

  @UiThread
  public AuthorEditBookActivity_ViewBinding(AuthorEditBookActivity target) {
    // Uses the activity window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorEditBookActivity_ViewBinding(final AuthorEditBookActivity target, View source) {
    this.target = target;

    View view;
    // This view is both stored in a field and given a click handler, so it is also kept in
    // webfaceChangeView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_webface_change, "field 'tvWebfaceChange' and method 'onViewClick'");
    target.tvWebfaceChange = Utils.castView(view, R.id.tv_webface_change, "field 'tvWebfaceChange'", TextView.class);
    webfaceChangeView = view;
    // A debouncing listener drops rapid repeat taps, and both listeners forward to the same
    // onViewClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.edLeadMan = Utils.findRequiredViewAsType(source, R.id.ed_lead_man, "field 'edLeadMan'", EditText.class);
    target.edLeadGirl = Utils.findRequiredViewAsType(source, R.id.ed_lead_girl, "field 'edLeadGirl'", EditText.class);
    target.mIvWebface = Utils.findRequiredViewAsType(source, R.id.iv_Webface, "field 'mIvWebface'", ImageView.class);
    target.mWlDetail = Utils.findRequiredViewAsType(source, R.id.wl_Detail, "field 'mWlDetail'", WriteLayout.class);
    target.mWlDeputyDetail = Utils.findRequiredViewAsType(source, R.id.wl_DeputyDetail, "field 'mWlDeputyDetail'", WriteLayout.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The submit button is only wired for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onViewClick'");
    submitView = view;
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
    AuthorEditBookActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWebfaceChange = null;
    target.tvBookName = null;
    target.edLeadMan = null;
    target.edLeadGirl = null;
    target.mIvWebface = null;
    target.mWlDetail = null;
    target.mWlDeputyDetail = null;
    target.commonTbLl = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    webfaceChangeView.setOnClickListener(null);
    webfaceChangeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
