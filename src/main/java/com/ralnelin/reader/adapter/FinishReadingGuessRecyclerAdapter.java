/*
 * Binds guessed-book recommendations to rows showing cover, name, author and detail text. Covers
 * load through the shared ImageLoader with one DisplayOptions object built in the constructor.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class FinishReadingGuessRecyclerAdapter extends BaseQuickAdapter<BookInfo> {

    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    public FinishReadingGuessRecyclerAdapter(Context context, List<BookInfo> datas) {
        super(R.layout.item_index_new_book_list, datas);
        imageLoader = ImageLoader.getInstance(context);
        // The options carry no Animation object and animation type 1; they are created once and
        // reused for every cover.
        displayOptions = new DisplayOptions();
        displayOptions.setAnimation((Animation) null);
        displayOptions.setAnimationType(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        // All four views are rewritten on every bind, so nothing leaks from a recycled row.
        imageLoader.display((ImageView) helper.getView(R.id.img_book_images), item.webface, displayOptions);
        helper.setText(R.id.tv_book_name, item.bookName);
        helper.setText(R.id.tv_book_author, item.author);
        helper.setText(R.id.tv_book_detail, item.detail);
    }

}
