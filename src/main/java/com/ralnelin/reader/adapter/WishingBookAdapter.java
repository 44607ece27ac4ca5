/*
 * Binds BookInfo rows into item_wishing_book, showing the name, the detail and a cover loaded by
 * Glide. Each item's isDelete flag is shown as a selected root plus a visible ivSelect image.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class WishingBookAdapter extends BaseQuickAdapter<BookInfo> {

    private Context context;

    public WishingBookAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_wishing_book, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        RelativeLayout rlRoot = (RelativeLayout) helper.getView(R.id.rlRoot);
        ImageView ivSelect = (ImageView) helper.getView(R.id.ivSelect);
        // Both branches set the state, so flipping isDelete on an item and refreshing its row is
        // enough, and a recycled row never keeps another book's mark.
        if (item.isDelete) {
            rlRoot.setSelected(true);
            ViewUtils.visible(ivSelect);
        } else {
            rlRoot.setSelected(false);
            ViewUtils.gone(ivSelect);
        }
        helper.setText(R.id.tv_BookName,item.bookName)
                .setText(R.id.tv_BookIntroduce,item.detail);
        ImageView ivBookImage = (ImageView) helper.getView(R.id.iv_BookImage);
        // book_default stays in the ImageView until the cover from webface has loaded.
        Glide.with(context).load(item.webface)
                .placeholder(R.drawable.book_default).into(ivBookImage);

    }

}
