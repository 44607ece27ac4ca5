/*
 * Renders hot-rank rows made of a category title icon and three covers. The title icon is chosen
 * from the row's adapter position. Covers are loaded with Glide using book_default as placeholder.
 * The rl_hot area gets a child click listener so taps can be told apart by view.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookHotRank;

import java.util.List;

public class HotRankAdapter extends BaseQuickAdapter<BookHotRank> {

    private Context context;

    public HotRankAdapter(Context context, List<BookHotRank> datas) {
        super(R.layout.item_hot_rank, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookHotRank item) {
        // The four image views are looked up once per bind and then reused below.
        ImageView ivTitleImg = helper.getView(R.id.ivTitleImg);
        ImageView ivOneImg = helper.getView(R.id.ivOneImg);
        ImageView ivTwoImg = helper.getView(R.id.ivTwoImg);
        ImageView ivThreeImg = helper.getView(R.id.ivThreeImg);
        // Adapter position 0 gives case 1, so the first ten rows get fixed icons in this order.
        // From position 10 on, no case matches and the recycled view keeps whatever title icon it
        // last showed.
        switch (helper.getAdapterPosition() + 1) {
            case 1:
                ivTitleImg.setImageResource(R.drawable.icon_boy_hot);
                break;
            case 2:
                ivTitleImg.setImageResource(R.drawable.icon_girl_hot);
                break;
            case 3:
                ivTitleImg.setImageResource(R.drawable.icon_boy_popular);
                break;
            case 4:
                ivTitleImg.setImageResource(R.drawable.icon_girl_popular);
                break;
            case 5:
                ivTitleImg.setImageResource(R.drawable.icon_boy_collection);
                break;
            case 6:
                ivTitleImg.setImageResource(R.drawable.icon_girl_collection);
                break;
            case 7:
                ivTitleImg.setImageResource(R.drawable.icon_boy_update);
                break;
            case 8:
                ivTitleImg.setImageResource(R.drawable.icon_girl_update);
                break;
            case 9:
                ivTitleImg.setImageResource(R.drawable.icon_end_popular);
                break;
            case 10:
                ivTitleImg.setImageResource(R.drawable.icon_free_popular);
                break;
        }
        // Each slot is loaded separately, and the placeholder covers it until Glide finishes or
        // the URL fails.
        Glide.with(context).load(item.getWebface1())
                .placeholder(R.drawable.book_default).into(ivOneImg);
        Glide.with(context).load(item.getWebface2())
                .placeholder(R.drawable.book_default).into(ivTwoImg);
        Glide.with(context).load(item.getWebface3())
                .placeholder(R.drawable.book_default).into(ivThreeImg);

        // The listener is attached on every bind, replacing the one from the row's previous use.
        helper.setOnClickListener(R.id.rl_hot, new BaseQuickAdapter.OnItemChildClickListener());
    }

}
