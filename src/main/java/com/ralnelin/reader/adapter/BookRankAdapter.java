/*
 * Fills a ranking list with books, one recycled row per entry, and shows a count column whose
 * content is chosen once by countMode. Covers are requested at the pixel size of the
 * rankListWebFace dimensions, which the constructor reads. getView takes the holder from the row
 * tag when it reuses a row. It then switches on countMode to hide the count, show page views or
 * show unique visitors.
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
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

/**
 * 书籍排行列表Adapter
 */
public class BookRankAdapter extends BaseAdapter {

	public static final int MODE_NONE = 0; // 不显示浏览量
	public static final int MODE_PAGE_VIEW = 1; // 显示总浏览量
	public static final int MODE_UNIQUE_VISITOR = 2; // 显示独立用户数

	public @interface CountMode {
	}

	@CountMode
	private int countMode;

	private Context context;
	private ImageLoader imageLoader;

	private List<BookInfo> books;

	/**
	 * Cover size in pixels, read from dimension resources, so it follows the screen density.
	 */
	private final int faceWidth;
	private final int faceHeight;

	public BookRankAdapter(Context context, List<BookInfo> books, @CountMode int countMode) {
		this.context = context;
		this.books = books;
		this.countMode = countMode;
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.setLoadingImage(R.drawable.book_default);
		imageLoader.setErrorImage(R.drawable.book_default);
		this.faceWidth = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceW);
		this.faceHeight = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceH);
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

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_rank_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.display(holder.iv_BookImage, bookInfo.webface, faceWidth, faceHeight);
		holder.tv_BookName.setText(bookInfo.bookName);
		holder.tv_BookAuthor.setText(bookInfo.author);
		holder.tv_BookIntroduce.setText(bookInfo.detail);
		// A countMode outside the three constants matches no case and leaves tv_Count as it was,
		// including any text left from an earlier book.
		switch (countMode) {
		case MODE_NONE:
			ViewUtils.gone(holder.tv_Count);
			break;
		case MODE_PAGE_VIEW:
			ViewUtils.visible(holder.tv_Count);
			// Appending "" turns the number into text; an int passed straight to setText would be
			// read as a string resource id.
			holder.tv_Count.setText(bookInfo.pageView + "");
			break;
		case MODE_UNIQUE_VISITOR:
			ViewUtils.visible(holder.tv_Count);
			holder.tv_Count.setText(bookInfo.uniqueVisitor + "");
			break;
		}

		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.iv_BookImage)
		ImageView iv_BookImage;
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

}
