/*
 * Lists an author's books with a Glide-loaded cover, name, description and a single status line
 * that joins the serial label and the word count.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;

public class AuthorInfoAdapter extends BaseQuickAdapter<BookInfo> {
    protected Context context;

    public AuthorInfoAdapter(Context context, List<BookInfo> list) {
        super(R.layout.item_author_book_list, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BookInfo item) {
        ImageView imageView = helper.getView(R.id.iv_book);
        // Glide is bound to the stored context, so each image request follows that context's
        // lifecycle.
        Glide.with(context)
                .load(item.webface)
                .placeholder(R.drawable.book_default)
                .into(imageView);

        helper.setText(R.id.tv_book_name, item.bookName);
        helper.setText(R.id.tv_book_detail, item.detail);
        // A status of 1 shows label_continue; any other value shows label_end.
        int label = item.status == 1 ? R.string.label_continue : R.string.label_end;
        // Uses integer division: 35000 words give wan 3 and use the bookWordNum string, while 8000
        // words give wan 0 and fall back to "8000字".
        int wan = item.wordsum / 10000;
        String word = null;
        if (wan > 0) {
            word = context.getString(R.string.bookWordNum, wan + "");
        } else {
            word = item.wordsum + "字";
        }
        TextView status = helper.getView(R.id.tv_status);
        status.setText(context.getString(label) + "·" + word);
    }

}
