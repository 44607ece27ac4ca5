/*
 * Binds BookInfo rows into item_sign_update_list. Each row shows a cover loaded by Glide from
 * webface, with book_default shown until it arrives, along with the book name, the author and
 * newMenuName.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;

public class SignResultUpdateAdapter extends BaseQuickAdapter<BookInfo> {
    private Context context;

    public SignResultUpdateAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_sign_update_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        ImageView ivBookImage = (ImageView) helper.getView(R.id.iv_book_cover);
        // Glide ties the request to context and cancels any earlier load into the same recycled
        // ImageView, so a fast scroll cannot put another row's cover here.
        Glide.with(context).load(item.webface).placeholder(R.drawable.book_default).into(ivBookImage);
        helper.setText(R.id.tv_book_name, item.bookName);
        helper.setText(R.id.tv_book_author, item.author);
        helper.setText(R.id.tv_book_chapter, item.newMenuName);

    }
}
