/*
 * Shows discounted and free books in a list, one row per BookInfo from the list, which is held by
 * reference. getView reuses a recycled row and its holder through the view tag and fills in the
 * cover, name, author and description. It then lets bindCountdown write the status line and picks
 * a type icon from discountIcons. bindCountdown compares the clock with the book's start and end,
 * and formatDuration turns the remaining time into day, hour and minute text.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.DiffDate;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 书籍折扣Adapter
 */
public class BookDiscountListAdapter extends BaseAdapter {

	public static final int TYPE_DISCOUNT = 0; // 折扣
	public static final int TYPE_FREE = 1; // 限免
	public static final int TYPE_ALL = 2; // 全部

	private Context context;
	private ImageLoader imageLoader;

	private List<BookInfo> books;

	/**
	 * Indexed by discountType minus one: type 1 takes the first icon, 2 the second and 3 the
	 * third.
	 */
	private int[] discountIcons = new int[] { R.drawable.book_discount, R.drawable.book_free, R.drawable.book_all };

	public BookDiscountListAdapter(Context context, List<BookInfo> books) {
		this.context = context;
		this.books = books;
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.setLoadingImage(R.drawable.book_default);
		imageLoader.setErrorImage(R.drawable.book_default);
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookInfo bookInfo = books.get(position);

		ViewHolder holder;

		// Only a new row is inflated and bound; a recycled row already carries its holder as its
		// tag, which skips the id lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_book_discount_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.display(holder.iv_BookImage, bookInfo.webface);
		holder.tv_BookName.setText(bookInfo.bookName);
		holder.tv_BookAuthor.setText(bookInfo.author);
		holder.tv_BookIntroduce.setText(bookInfo.detail);
		// 折扣详情
		bindCountdown(holder.tv_Count, bookInfo.startTime * 1000L, bookInfo.endTime * 1000L);
		// 折扣类型图标
		if (bookInfo.discountType - 1 < discountIcons.length && bookInfo.discountType - 1 >= 0) {
			// For a discountType outside 1 to 3 no icon is set, and the view keeps whatever image
			// it already had.
			holder.iv_DiscountType.setImageResource(discountIcons[bookInfo.discountType - 1]);
		}

		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.iv_BookImage)
		ImageView iv_BookImage;
		@BindView(R.id.iv_DiscountType)
		ImageView iv_DiscountType;
		@BindView(R.id.tv_BookName)
		TextView tv_BookName;
		@BindView(R.id.tv_BookAuthor)
		TextView tv_BookAuthor;
		@BindView(R.id.tv_BookIntroduce)
		TextView tv_BookIntroduce;
		@BindView(R.id.tv_Count)
		TextView tv_Count;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 绑定当前折扣详情
	 * 
	 * @param textView
	 * @param startTime
	 * @param endTime
	 */
	public void bindCountdown(TextView textView, long startTime, long endTime) {
		// Times arrive in milliseconds, because getView multiplies the book's values by 1000. When
		// endTime is not after startTime the text stays empty and the selected state is left as it
		// was.
		String text = "";
		long now = System.currentTimeMillis();
		if (endTime > startTime) {
			// 已结束
			if (now > endTime) {
				text = context.getString(R.string.complete);
				textView.setSelected(false);
			} else if (now >= startTime) {
				// 距离结束时间
				text = formatDuration(endTime - now) + context.getString(R.string.end);
				// Only the running case sets the view selected; the other two branches clear it,
				// so a reused row does not keep it.
				textView.setSelected(true);
			} else {
				// 距离开始时间
				text = DateUtil.formatDateTime(new Date(startTime)) + "　" + context.getString(R.string.start);
				textView.setSelected(false);
			}
		}

		textView.setText(text);
	}

	/**
	 * Appends only the parts that DiffDate reports as positive. For example, day 1, hour 0 and min
	 * 5 give "1天5分钟", and if all three are zero the result is an empty string.
	 */
	public String formatDuration(long time) {
		DiffDate date = new DiffDate(time);

		long day = date.getDay();
		long hour = date.getHour();
		long mins = date.getMin();

		StringBuilder sb = new StringBuilder();

		if (day > 0) {
			sb.append(day + "天");
		}

		if (hour > 0) {
			sb.append(hour + "小时");
		}

		if (mins > 0) {
			sb.append(mins + "分钟");
		}

		return sb.toString();
	}

}
