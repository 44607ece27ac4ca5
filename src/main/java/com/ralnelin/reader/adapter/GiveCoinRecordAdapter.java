/*
 * Shows gift-coin records: a time label followed by the end date, the coin amount, and the
 * record's info text.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.GiveCoinRecord;
import com.ralnelin.reader.util.StringUtils;

import java.util.List;

/**
 * 赠币记录
 */
public class GiveCoinRecordAdapter extends BaseQuickAdapter<GiveCoinRecord> {
    private Context context;

    public GiveCoinRecordAdapter(Context context, List<GiveCoinRecord> data) {
        super(R.layout.item_gold_coin_record, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiveCoinRecord item) {
        // The end time is parsed and reformatted to date only, then appended straight after
        // getTimeInfo() with no separator.
        String endData2 = StringUtils.formatTime(StringUtils.parseTime(item.getEndTime()), "yyyy-MM-dd");
        helper.setText(R.id.tv_consumeTime, item.getTimeInfo() + endData2)
                .setText(R.id.tv_consume_info, item.getGold() + "")
                .setText(R.id.tv_Type, item.getInfo());
    }
}
