/*
 * Binds each RechargeRecord into an item_recharge_record row: its info text goes to the pay-way
 * view, its amount to the recharge-info view and its add time to the time view.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.RechargeRecord;

import java.util.List;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecord> {
    private Context context;

    public RechargeRecordAdapter(Context context, List<RechargeRecord> data) {
        super(R.layout.item_recharge_record, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecord item) {
        helper.setText(R.id.tv_payWay, item.getInfo())
                .setText(R.id.tv_recharge_info, item.getReachMoney())
                .setText(R.id.tv_recordTime, item.getAddTime());
    }
}
