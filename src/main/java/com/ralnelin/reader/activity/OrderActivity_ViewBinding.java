/*
 * Connects OrderActivity's view fields to the views in its layout and sends clicks on the two
 * submit buttons to onMenuClick. The constructor looks up each id under a root view, which
 * defaults to the window's decor view. unbind reverses this: it clears the activity's fields and
 * both listeners, and it can run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private OrderActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View submitOrderAllView;

  /**
   * Kept for the same reason for the single-submit button.
   */
  private View submitOrderView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Using the decor view as the root searches the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type makes the lookup throw, so a layout change shows up
    // during binding.
    target.cb_AutoBuy = Utils.findRequiredViewAsType(source, R.id.cb_AutoBuy, "field 'cb_AutoBuy'", CheckBox.class);
    target.tv_order_chapters1 = Utils.findRequiredViewAsType(source, R.id.tv_order_chapters1, "field 'tv_order_chapters1'", TextView.class);
    target.tv_OrderChapters = Utils.findRequiredViewAsType(source, R.id.tv_OrderChapters, "field 'tv_OrderChapters'", TextView.class);
    target.tv_order_words1 = Utils.findRequiredViewAsType(source, R.id.tv_order_words1, "field 'tv_order_words1'", TextView.class);
    target.tv_OrderWords = Utils.findRequiredViewAsType(source, R.id.tv_OrderWords, "field 'tv_OrderWords'", TextView.class);
    target.tv_Prompt = Utils.findRequiredViewAsType(source, R.id.tv_Prompt, "field 'tv_Prompt'", TextView.class);
    target.tv_need_gold1 = Utils.findRequiredViewAsType(source, R.id.tv_need_gold1, "field 'tv_need_gold1'", TextView.class);
    target.tv_NeedGold = Utils.findRequiredViewAsType(source, R.id.tv_NeedGold, "field 'tv_NeedGold'", TextView.class);
    // One lookup serves both the field and the click handler; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.bt_SubmitOrder, "field 'bt_SubmitOrder' and method 'onMenuClick'");
    target.bt_SubmitOrder = Utils.castView(view, R.id.bt_SubmitOrder, "field 'bt_SubmitOrder'", Button.class);
    submitOrderView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap reaches onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_SubmitOrderAll, "field 'bt_SubmitOrderAll' and method 'onMenuClick'");
    target.bt_SubmitOrderAll = Utils.castView(view, R.id.bt_SubmitOrderAll, "field 'bt_SubmitOrderAll'", Button.class);
    submitOrderAllView = view;
    // Same debouncing for the batch button, with the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.tvAccountKu = Utils.findRequiredViewAsType(source, R.id.tv_account_ku, "field 'tvAccountKu'", TextView.class);
    target.tvKu = Utils.findRequiredViewAsType(source, R.id.tv_ku, "field 'tvKu'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPayKu = Utils.findRequiredViewAsType(source, R.id.tv_pay_ku, "field 'tvPayKu'", TextView.class);
    target.tvPayDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail, "field 'tvPayDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second call throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_AutoBuy = null;
    target.tv_order_chapters1 = null;
    target.tv_OrderChapters = null;
    target.tv_order_words1 = null;
    target.tv_OrderWords = null;
    target.tv_Prompt = null;
    target.tv_need_gold1 = null;
    target.tv_NeedGold = null;
    target.bt_SubmitOrder = null;
    target.bt_SubmitOrderAll = null;
    target.commonTbLl = null;
    target.tvAccountKu = null;
    target.tvKu = null;
    target.tvPay = null;
    target.tvPayKu = null;
    target.tvPayDetail = null;

    // Removing the listeners drops their references to the activity.
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
    submitOrderAllView.setOnClickListener(null);
    submitOrderAllView = null;
  }
}
