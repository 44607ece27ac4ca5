/*
 * Supplies book cards to a grid from a caller-owned List<BookInfo>, showing the cover, name and
 * author of each book. The constructor takes the ImageLoader instance for the context and sets its
 * placeholder and error image. It also loads one fade animation, which every card reuses. getView
 * inflates a card only when no recycled view is offered, keeps the card's ViewHolder in the view's
 * tag, and rebinds the book data on every call. The list is stored as given, not copied.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

/**
 * 首页卡片Gridview
 */
public class IndexCardGridViewAdapter extends BaseAdapter {

    protected ImageLoader imageLoader;
    protected Context context;
    protected List<BookInfo> books;
    private Animation animation;

    public IndexCardGridViewAdapter(Context context, List<BookInfo> books) {
        imageLoader = ImageLoader.getInstance(context);
        // The loading state and the error state both use the default book cover drawable.
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
        this.context = context;
        this.books = books;
        animation = AnimationUtils.loadAnimation(context, R.anim.alpha_sllow_in);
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
        // The item id is simply the position, so ids change whenever the list's order or size
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookInfo bookInfo = books.get(position);
        ViewHolder viewHolder;
        // Recycled views already carry their ViewHolder in the tag, so child views are looked up
        // only once per inflated card.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_card_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        imageLoader.display(viewHolder.iv_BookImage, bookInfo.webface);
        viewHolder.tv_BookName.setText(bookInfo.bookName);
        viewHolder.tv_BookAuthor.setText(bookInfo.author);
        // The one shared Animation is started on every bind, recycled cards included, so the fade
        // plays again each time a card is reused.
        convertView.startAnimation(animation);

        return convertView;
    }

    /**
     * Holds a card's child views; the ButterKnife binding fills these fields from the inflated
     * layout, and each must exist in item_index_card_grid.
     */
    public class ViewHolder {

        @BindView(R.id.iv_BookImage)
        ImageView iv_BookImage;
        @BindView(R.id.iv_FreeTip)
        ImageView iv_FreeTip;//标签
        @BindView(R.id.tv_BookName)
        TextView tv_BookName;//书名
        @BindView(R.id.tv_BookAuthor)
        TextView tv_BookAuthor;//作者名

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
