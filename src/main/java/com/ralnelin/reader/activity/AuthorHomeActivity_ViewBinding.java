/*
 * Connects an AuthorHomeActivity to its views. The constructor finds three RecyclerViews, a bottom
 * RelativeLayout and the toolbar view inside a source view and stores them in the activity's
 * fields. It also gives four views debounced click listeners that all forward to the activity's
 * onViewClick. Those four views are kept in this object so that unbind can detach their listeners.
 * unbind clears the activity fields and listeners, and a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuthorHomeActivity_ViewBinding implements Unbinder {
  private AuthorHomeActivity target;

  private View viewLayoutBottom;

  private View viewBookNotice;

  private View viewBookInfo;

  private View viewPayment;

  @UiThread
  public AuthorHomeActivity_ViewBinding(AuthorHomeActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorHomeActivity_ViewBinding(final AuthorHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the binding in that error.
    target.rvHomeBanner = Utils.findRequiredViewAsType(source, R.id.rv_Home_Banner, "field 'rvHomeBanner'", RecyclerView.class);
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_Notice, "field 'rvNotice'", RecyclerView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_Home, "field 'mRvHome'", RecyclerView.class);
    // This view is both the mLayoutBottom field and a click target, so it is looked up once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.layout_Bottom, "field 'mLayoutBottom' and method 'onViewClick'");
    target.mLayoutBottom = Utils.castView(view, R.id.layout_Bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    viewLayoutBottom = view;
    // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The notice, info and payment rows have no activity field and are held here only so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ll_book_notice, "method 'onViewClick'");
    viewBookNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_book_info, "method 'onViewClick'");
    viewBookInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payment, "method 'onViewClick'");
    viewPayment = view;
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
    AuthorHomeActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeBanner = null;
    target.rvNotice = null;
    target.mRvHome = null;
    target.mLayoutBottom = null;
    target.commonTbLl = null;

    // Each listener captures the final target, so removing the listeners keeps these views from
    // calling into the activity after unbind.
    viewLayoutBottom.setOnClickListener(null);
    viewLayoutBottom = null;
    viewBookNotice.setOnClickListener(null);
    viewBookNotice = null;
    viewBookInfo.setOnClickListener(null);
    viewBookInfo = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
  }
}
