/*
 * Binds a list of BookInfo items to item_index_new_book_list rows and reuses each row's child
 * views through a BookViewHolder stored as the row's tag. Each row takes one of two shapes. The
 * first is a full book row with cover, name, author and detail. The second applies when
 * showRecommend is on and the item's isImg is not 1: the book block is hidden and only the tjc
 * text is shown. Covers are fetched through the ImageLoader set up in the constructor.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class BookAdapter extends BaseAdapter {

	private List<BookInfo> bookList;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Selects the two-shape mode in getView. The two-argument constructor leaves it false, so
	 * every row is then a full book row.
	 */
	private boolean showRecommend;

	public BookAdapter(Context context, List<BookInfo> booklist) {
		this.bookList = booklist;
		this.context = context;
		// Both constructors give the loader book_default as the image shown while loading and on
		// failure.
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.setLoadingImage(R.drawable.book_default);
		imageLoader.setErrorImage(R.drawable.book_default);
	}
	
	public BookAdapter(Context context, List<BookInfo> booklist,boolean showRecommend) {
		this.bookList = booklist;
		this.context = context;
		this.showRecommend=showRecommend;
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.setLoadingImage(R.drawable.book_default);
		imageLoader.setErrorImage(R.drawable.book_default);
	}


	@Override
	public int getCount() {
		return bookList.size();
	}

	@Override
	public Object getItem(int position) {
		return bookList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookViewHolder holder;
		if (convertView == null) {
			holder = new BookViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index_new_book_list, parent, false);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.img_book_images);
			holder.bookName = (TextView) convertView
					.findViewById(R.id.tv_book_name);
			holder.author = (TextView) convertView
					.findViewById(R.id.tv_book_author);
			holder.detail = (TextView) convertView
					.findViewById(R.id.tv_book_detail);
			holder.recommendLayout=(RelativeLayout) convertView.findViewById(R.id.rl_tjt);
			holder.tjcLayout=(RelativeLayout) convertView.findViewById(R.id.rl_tjc);
			holder.tjc=(TextView) convertView.findViewById(R.id.tv_tjc);
			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder) convertView.getTag();
		}
		// Both branches set the visibility of both layouts because a recycled row may arrive in
		// the other shape. Without that, a reused row could show both blocks or neither.
		if(showRecommend && bookList.get(position).isImg!=1){
			holder.recommendLayout.setVisibility(View.GONE);
			holder.tjcLayout.setVisibility(View.VISIBLE);
			holder.tjc.setText(bookList.get(position).tjc);
		}else {
			holder.bookName.setText(bookList.get(position).bookName);
			holder.author.setText(bookList.get(position).author);
			holder.detail.setText(bookList.get(position).detail);
			imageLoader.display(holder.cover, bookList.get(position).webface);
			holder.recommendLayout.setVisibility(View.VISIBLE);
			holder.tjcLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	
	private class BookViewHolder {
		ImageView cover;
		TextView bookName;
		TextView author;
		TextView detail;
		RelativeLayout recommendLayout;
		RelativeLayout tjcLayout;
		TextView tjc;
	}
}
