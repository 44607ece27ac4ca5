/*
 * Adapts a list of BookInfo into grid cells showing a cover and a title. getView reuses recycled
 * views through a ButterKnife-bound ViewHolder kept in the view's tag. It loads the cover through
 * the ImageLoader instance, whose loading and error images the constructor sets first. Every
 * returned cell plays the same fade-in animation.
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

public class FinishReadingGridViewAdapter extends BaseAdapter {

    protected ImageLoader imageLoader;
    protected Context context;
    protected List<BookInfo> books;
    private Animation fadeIn;

    public FinishReadingGridViewAdapter(Context context, List<BookInfo> books) {
        // Placeholders are set on the instance from getInstance before any display call, so every
        // cover this adapter requests uses book_default while loading and on error.
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setErrorImage(R.drawable.book_default);
        imageLoader.setLoadingImage(R.drawable.book_default);
        this.context = context;
        this.books = books;
        // One Animation object is loaded once and shared by all cells.
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.alpha_sllow_in);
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
        // The id is just the position, so it is not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final BookInfo datas = books.get(position);

        // The row is inflated only when no recycled view is supplied; otherwise the cached holder
        // is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_finish_reading_card_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        imageLoader.display(viewHolder.iv_BookImage, datas.webface);
        viewHolder.tv_BookName.setText(datas.bookName);

        // The animation restarts whenever the cell is bound, including when a recycled view is
        // rebound while scrolling.
        convertView.startAnimation(fadeIn);
        return convertView;
    }

    /**
     * The fields are package-visible so the generated binding can assign and clear them.
     */
    public class ViewHolder {
        @BindView(R.id.iv_BookImage)
        ImageView iv_BookImage;
        @BindView(R.id.tv_BookName)
        TextView tv_BookName;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
