/*
 * Shows one integral record per row of item_book_integral_record: its type, its time text and its
 * amount with a plus sign in front. The base adapter calls convert for each item.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.IntegralRecord;

import java.util.List;

public class BookIntegralRecordAdapter extends BaseQuickAdapter<IntegralRecord.IntegralDetailRecord> {

	private Context context;

	public BookIntegralRecordAdapter(Context context, List<IntegralRecord.IntegralDetailRecord> data) {
		super(R.layout.item_book_integral_record, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, IntegralRecord.IntegralDetailRecord item) {
		// The plus sign is added here for every record, whatever getIntegralText returns.
		helper.setText(R.id.tv_integral_type, item.getIntegralType())
				.setText(R.id.tv_time, item.getAddTimeText())
				.setText(R.id.tv_integral_detail, "+" + item.getIntegralText());
	}

}
