/*
 * Lists purchased books with a cover, a name, two counts filled into string templates, and a state
 * badge. The badge checks the finished status first, so a finished book shows book_end whatever
 * isNewUpdate says. Otherwise isNewUpdate 0 or 1 picks the no-update or update text and
 * background.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class BookOrderRecordAdapter extends BaseQuickAdapter<BookInfo> {

	private Context context;
	private ImageLoader imageLoader;

	public BookOrderRecordAdapter(Context context, List<BookInfo> data) {
		super(R.layout.item_book_order_record, data);
		this.context = context;
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.setLoadingImage(R.drawable.book_default);
		imageLoader.setErrorImage(R.drawable.book_default);
	}

	@Override
	protected void convert(BaseViewHolder helper, BookInfo item) {
		imageLoader.display((ImageView) helper.getView(R.id.iv_BookImage), item.webface);
		helper.setText(R.id.tv_BookName, item.bookName)
				.setText(R.id.tv_UpdateVip, String.format(context.getString(R.string.update_vip), item.vipMenuCount))
				.setText(R.id.tv_BuyVip, String.format(context.getString(R.string.buy_vip), item.orderMenuCount));

		TextView tvState = helper.getView(R.id.tv_BookState);
		// When status is not 2 and isNewUpdate is neither 0 nor 1, nothing is set, and a reused
		// badge keeps its previous text and background.
		if (item.status == 2) {
			tvState.setText(R.string.book_end);
			tvState.setBackgroundResource(R.drawable.shape_bg_gray);
		} else if (item.isNewUpdate == 0) {
			tvState.setText(R.string.book_no_update);
			tvState.setBackgroundResource(R.drawable.shape_bg_gray);
		} else if (item.isNewUpdate == 1) {
			tvState.setText(R.string.book_update);
			tvState.setBackgroundResource(R.drawable.shape_btn_select);
		}

	}

}
