/*
 * Backs a grid of book covers: each row shows one BookInfo's webface image through the shared
 * ImageLoader, with book_default shown while loading and when loading fails. getView recycles rows
 * by keeping a ViewHolder in each row's tag, so the inflate-and-bind work runs only for fresh
 * rows.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

/**
 * 喜欢本书的人还喜欢
 */
public class BookDetailGuessAdapter extends BaseAdapter {
    private Context context;
    private List<BookInfo> books;
    private ImageLoader imageLoader;

    public BookDetailGuessAdapter(Context context, List<BookInfo> books) {
        // Placeholder images are set on the loader before any row is shown, because getView passes
        // no per-call display options.
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);

        this.context = context;
        this.books = books;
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
        // Ids are list positions, so an item's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookInfo book = books.get(position);
        ViewHolder viewHolder;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_detail_guess, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag has to be set here because the else branch reads it back and casts it to
            // ViewHolder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        imageLoader.display(viewHolder.bookIv, book.webface);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_book_collection) ImageView bookIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
