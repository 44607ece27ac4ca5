/*
 * Shows author-home banner images, one for each AuthorHomeSubject. Images load through ImageLoader
 * with book_default as the loading and error image. Taps on the banner layout go through the base
 * adapter's item-child click handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorHomeSubject;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class AuthorHomeBannerAdapter  extends BaseQuickAdapter<AuthorHomeSubject> {

    private final ImageLoader imageLoader;

    /**
     * The context is used only to get the ImageLoader and is not stored.
     */
    public AuthorHomeBannerAdapter(Context context, List<AuthorHomeSubject> data) {
        super(R.layout.item_author_home_banner_content, data);
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setErrorImage(R.drawable.book_default);
        imageLoader.setLoadingImage(R.drawable.book_default);
    }

    @Override
    protected void convert(BaseViewHolder holder, AuthorHomeSubject item) {
        ImageView iv_Banner = holder.getView(R.id.iv_Banner);

        imageLoader.display(iv_Banner, item.getImg());
        holder.setOnClickListener(R.id.layout_Banner, new OnItemChildClickListener());
    }
}
