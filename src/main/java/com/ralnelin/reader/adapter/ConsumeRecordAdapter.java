/*
 * Fills item_consume_record rows with each record's time reformatted to month and day, its info
 * text and the amount actually paid.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.ConsumeRecord;
import com.ralnelin.reader.util.DateUtil;

import java.util.List;

/** 消费记录列表 */
public class ConsumeRecordAdapter extends BaseQuickAdapter<ConsumeRecord> {
	private Context context;

	public ConsumeRecordAdapter(Context context, List<ConsumeRecord> consumeRecords) {
		super(R.layout.item_consume_record, consumeRecords);
		this.context=context;
	}

	@Override protected void convert(BaseViewHolder baseViewHolder, ConsumeRecord consumeRecord) {
		// DownloadUtil is not used here: DateUtil parses the add time into a date, which is
		// printed with the MM-dd pattern, so only month and day appear, each as two digits.
		baseViewHolder.setText(R.id.tv_consumeTime, "" + DateUtil.getFormat("MM-dd").format(DateUtil.parseDate(consumeRecord.getAddTime())))
				.setText(R.id.tv_Type, consumeRecord.getInfo())
				.setText(R.id.tv_consume_info, consumeRecord.getActualPay());
	}
}
