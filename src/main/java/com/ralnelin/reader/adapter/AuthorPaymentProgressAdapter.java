/*
 * Shows the payment progress of each book: name, order, total cash and the getBaodiStatus value,
 * copied directly from AuthorPaymentProgressBean into item_payment_progress.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorPaymentProgressBean;

import java.util.List;

public class AuthorPaymentProgressAdapter  extends BaseQuickAdapter<AuthorPaymentProgressBean> {
    public AuthorPaymentProgressAdapter(Context context, List<AuthorPaymentProgressBean> data) {
        super(R.layout.item_payment_progress, data);
        // Sets the base class's mContext from the argument before any row is bound.
        this.mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, AuthorPaymentProgressBean item) {
        helper.setText(R.id.tv_book_name, item.getBook_name())
                .setText(R.id.tv_progress_order_num,item.getOrder())
                .setText(R.id.tv_progress_payment_all,item.getCash())
                .setText(R.id.tv_status,item.getBaodiStatus());
    }
}
