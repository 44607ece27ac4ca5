/*
 * Lists item-use records, filling each row of the gold coin record layout with the use time, the
 * book name, and a formatted ticket name and count.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.TicketRecord;

import java.util.List;

/**
 * Describe: 道具消费记录适配器
 */
public class PropRecordAdapter extends BaseQuickAdapter<TicketRecord.TicketListBean> {

    /**
     * 上下文，用于获取资源
     */
    private Context context;

    public PropRecordAdapter(Context context, List<TicketRecord.TicketListBean> data) {
        super(R.layout.item_gold_coin_record, data);
        this.context = context;
    }

    /**
     * Concatenating with an empty string turns a null book name into the text null. The time and
     * ticket lines come from string resources with format arguments.
     */
    @Override
    protected void convert(BaseViewHolder holder, TicketRecord.TicketListBean item) {
        //设置数据
        holder.setText(R.id.tv_consumeTime, context.getString(R.string.prop_use_time, item.getUseTime()))
                .setText(R.id.tv_consume_info, "" + item.getBookName())
                .setText(R.id.tv_Type, context.getString(R.string.prop_use_ticket, item.getTicketName(), item.getUseNum()));
    }
}
