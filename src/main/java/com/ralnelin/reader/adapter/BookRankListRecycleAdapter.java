/*
 * Binds rank-list books for a RecyclerView. It uses the same row layout and cover size as
 * BookRankAdapter but always shows page views in the count field. convert loads the cover at the
 * rankListWebFace size and chains the text setters for the name, author, description and count.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class BookRankListRecycleAdapter extends BaseQuickAdapter<BookInfo> {

    private Context context;
    private ImageLoader imageLoader;
    private final int faceWidth;
    private final int faceHeight;

    public BookRankListRecycleAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_index_rank_list, data);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
        this.faceWidth = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceW);
        this.faceHeight = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceH);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        // Every cover request uses the fixed pixel size read in the constructor, so each row asks
        // for the same dimensions.
        imageLoader.display((ImageView) helper.getView(R.id.iv_BookImage), item.webface, faceWidth, faceHeight);
        // The page view count is turned into a string with + "" so that setText takes it as text,
        // not as a resource id.
        helper.setText(R.id.tv_BookName, item.bookName)
                .setText(R.id.tv_BookName, item.bookName)
                .setText(R.id.tv_BookAuthor, item.author)
                .setText(R.id.tv_BookIntroduce, item.detail)
                .setText(R.id.tv_Count, item.pageView + "");
    }
}
