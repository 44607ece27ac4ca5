/*
 * Dialog that lists batch order options in a two-column grid and submits the chosen one.
 * newInstance sets the mode and callback on the instance, then onCreate binds the views and picks
 * the title and tips for that mode. setOrders must come after onCreate, since it hides the
 * progress panel and fills the grid. Item clicks record selectedPosition. The adapter gets this
 * dialog as its OnPositionSelectedListener, which fills the price and balance texts. The order
 * button passes the selected order to the callback.
 */
package com.ralnelin.reader.widget;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BatchOrderRecycleAdapter;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.listener.BatchOrderCallback;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class BatchOrderDialog extends BaseDialog implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BatchOrderRecycleAdapter.OnPositionSelectedListener {
    public static final int MODE_PAY = 0;       // 支付
    public static final int MODE_DOWNLOAD = 1;  // 下载
    private BatchOrderCallback orderCallback;
    @BindView(R.id.rl_ProgressPanel)
    protected RelativeLayout rl_ProgressPanel;
    @BindView(R.id.tv_Tips)
    protected TextView tv_Tips;
    @BindView(R.id.rv_BatchOptionList)
    protected RecyclerView rv_BatchOptionList;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_ku)
    TextView tvKu;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay_ku)
    TextView tvPayKu;
    @BindView(R.id.tv_pay_detail)
    TextView tvPayDetail;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    // title tips
    private int[] payTitleAndTips = {R.string.batchOrder_PayTitle, R.string.batchOrder_PayTips};
    private int[] downloadTitleAndTips = {R.string.batchOrder_DownTitle, R.string.batchOrder_DownTips};

    private BatchOrderRecycleAdapter adapter;
    private int mode = MODE_PAY;
    private int selectedPosition;
    private List<BatchOrder> orders = new ArrayList<>();

    /**
     * The arguments Bundle is left empty; mode and callback are held only in fields.
     */
    public static BatchOrderDialog newInstance(int mode, BatchOrderCallback orderCallback) {
        Bundle args = new Bundle();
        BatchOrderDialog dialog = new BatchOrderDialog();
        dialog.setArguments(args);
        dialog.setMode(mode);
        dialog.setOrderCallback(orderCallback);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_batch_order);
        // Binding must come before applyModeTexts, which writes to tv_Tips and rv_BatchOptionList.
        ButterKnife.bind(this, contentView);
        applyModeTexts();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Stores the clicked position for the order button and rebinds every item so the adapter's
        // new selection shows.
        adapter.setSelectedPosition(position);
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_order)
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order:
                // Does nothing when no orders are loaded yet or the stored position is past the
                // end of the list.
                if (orders != null && orders.size() > selectedPosition) {
                    orderCallback.onBatchOrder(orders.get(selectedPosition));
                }
                break;
        }
    }


    private void applyModeTexts() {
        int[] titleAndTips;
        // Any mode other than MODE_DOWNLOAD falls back to the pay texts; index 0 of each pair is
        // the title and index 1 the tips.
        switch (mode) {
            case MODE_PAY:
                titleAndTips = payTitleAndTips;
                break;
            case MODE_DOWNLOAD:
                titleAndTips = downloadTitleAndTips;
                break;
            default:
                titleAndTips = payTitleAndTips;
                break;
        }
        setTitleRes(titleAndTips[0]);
        tv_Tips.setText(titleAndTips[1]);
        rv_BatchOptionList.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    public void setOrders(List<BatchOrder> orders) {
        ViewUtils.gone(rl_ProgressPanel);
        // The dialog keeps its own list, and the adapter is built on that same list, so refilling
        // it and notifying is enough on later calls.
        this.orders.clear();
        this.orders.addAll(orders);
        if (adapter == null) {
            // The adapter is created only on the first call and gets the mode in effect at that
            // moment.
            adapter = new BatchOrderRecycleAdapter(getContext(), this.orders, mode, this);
            adapter.openLoadAnimation();
            adapter.setOnRecyclerViewItemClickListener(this);
            rv_BatchOptionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public BatchOrderCallback getOrderCallback() {
        return orderCallback;
    }

    public void setOrderCallback(BatchOrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public void onPositionSelected(int position) {
        if (orders != null && orders.size() > position) {
            showOrder(orders.get(position));
        }
    }

    private void showOrder(BatchOrder order) {
        // With an original cost, the whole formatted original-price text is struck through and the
        // label switches to the discount text; without one, that line is hidden.
        if (!TextUtils.isEmpty(order.originalCost)) {
            tvOriginal.setVisibility(View.VISIBLE);
            SpannableString string=new SpannableString(getString(R.string.order_original_price,order.originalCost));
            string.setSpan(new StrikethroughSpan(),0,getString(R.string.order_original_price,order.originalCost).length(), Spanned.SPAN_MARK_MARK);
            tvOriginal.setText(string);
            tvPrice.setText(getString(R.string.order_discount));
        } else {
            tvOriginal.setVisibility(View.GONE);
            tvPrice.setText(getString(R.string.order_price));
        }
        tvDiscount.setText(order.needGold);
        // If either balance is empty, tvKu keeps whatever it showed before.
        if (!TextUtils.isEmpty(order.balance) && !TextUtils.isEmpty(order.goldBalance)) {
            SpannableString string=new SpannableString(getString(R.string.order_ku,order.balance,order.goldBalance));
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)),0,order.balance.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The second span starts three characters after the first value, so order_ku must put
            // exactly three characters between the two values; e.g. balance "120" and goldBalance
            // "50" colour [0,3) and [6,8).
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)),order.balance.length()+3,order.balance.length()+3+order.goldBalance.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvKu.setText(string);
        }
        if (!TextUtils.isEmpty(order.payBalance) && !TextUtils.isEmpty(order.payGoldBalance) ) {
            tvPayDetail.setVisibility(View.VISIBLE);
            SpannableString string=new SpannableString(getString(R.string.order_ku,order.payBalance,order.payGoldBalance));
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)),0,order.payBalance.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)),order.payBalance.length()+3,order.payBalance.length()+3+order.payGoldBalance.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPayKu.setText(string);
        } else {
            tvPayDetail.setVisibility(View.GONE);
        }
        // All four balance strings must parse as integers or parseInt throws. The button reads
        // orderSubmit when the pay total is at most the balance total (30 + 20 against 40 + 10 is
        // equal, so it submits); otherwise it shows the account-pay text.
        if (Integer.parseInt(order.payBalance) + Integer.parseInt(order.payGoldBalance) < Integer.parseInt(order.balance) +
                Integer.parseInt(order.goldBalance) || Integer.parseInt(order.payBalance) + Integer.parseInt(order.payGoldBalance) ==
                Integer.parseInt(order.balance) + Integer.parseInt(order.goldBalance)) {
            tvOrder.setText(R.string.orderSubmit);
        } else {
            tvOrder.setText(R.string.order_account_pay);
        }
    }
}
