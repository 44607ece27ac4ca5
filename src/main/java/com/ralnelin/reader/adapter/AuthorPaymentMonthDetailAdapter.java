/*
 * Binds each monthly payment detail into an item_payment_month_detail row, filling the order,
 * reward, income, welfare, draft and total-cash views directly from the item's getters.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorPaymentMonthBean;

import java.util.List;

public class AuthorPaymentMonthDetailAdapter extends BaseQuickAdapter<AuthorPaymentMonthBean.AuthorMonthDetail>{
    /**
     * The context parameter is not used; only the layout and data go to the base adapter.
     */
    public AuthorPaymentMonthDetailAdapter(Context context, List<AuthorPaymentMonthBean.AuthorMonthDetail> data) {
        super(R.layout.item_payment_month_detail, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, AuthorPaymentMonthBean.AuthorMonthDetail item) {
        // Each getter's value goes to setText as it is, with no formatting or units added.
        helper.setText(R.id.tv_order, item.getOrder())
                .setText(R.id.tv_order,item.getOrder())
                .setText(R.id.tv_reward,item.getReward())
                .setText(R.id.tv_income,item.getIncome())
                .setText(R.id.tv_welfare,item.getWelfare())
                .setText(R.id.tv_draft,item.getDraft())
                .setText(R.id.tv_cash_all,item.getCash_all());
    }
}
