/*
 * Looks up each view of AuthorWriteActivity's layout by id and stores it in the matching field of
 * the activity, and routes clicks on the iv_Key view to the activity's onViewClick through a
 * debouncing listener. A required lookup fails with the quoted field or method name if the id is
 * absent or the view has the wrong type. unbind reverses all of this: it nulls the fields,
 * detaches the listener and clears the target, so it may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuthorWriteActivity_ViewBinding implements Unbinder {
  private AuthorWriteActivity target;

  private View keyView;

  @UiThread
  public AuthorWriteActivity_ViewBinding(AuthorWriteActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorWriteActivity_ViewBinding(final AuthorWriteActivity target, View source) {
    this.target = target;

    View view;
    target.mEdMenuNum = Utils.findRequiredViewAsType(source, R.id.ed_menu_num, "field 'mEdMenuNum'", EditText.class);
    target.mEdMenuName = Utils.findRequiredViewAsType(source, R.id.ed_menu_name, "field 'mEdMenuName'", EditText.class);
    target.tvLastMenuName = Utils.findRequiredViewAsType(source, R.id.tv_last_menu_name, "field 'tvLastMenuName'", TextView.class);
    target.mWlContent = Utils.findRequiredViewAsType(source, R.id.wl_Content, "field 'mWlContent'", EditText.class);
    target.mRvSymbol = Utils.findRequiredViewAsType(source, R.id.rv_Symbol, "field 'mRvSymbol'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.layout_Bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tvWordCount'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    view = Utils.findRequiredView(source, R.id.iv_Key, "method 'onViewClick'");
    // The clicked view is kept so unbind can detach its listener; the other views are held only
    // through the activity's fields.
    keyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorWriteActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdMenuNum = null;
    target.mEdMenuName = null;
    target.tvLastMenuName = null;
    target.mWlContent = null;
    target.mRvSymbol = null;
    target.rlBottom = null;
    target.tvTip = null;
    target.tvWordCount = null;
    target.commonTbLl = null;

    keyView.setOnClickListener(null);
    keyView = null;
  }
}
