/*
 * Binds book topics into cards that are one third of the screen wide and keep a 1.54
 * width-to-height ratio. The sizes are computed once in the constructor and applied to each card
 * in convert. convert also loads the cover through Glide and sets the title and view count.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookListTopic;
import com.ralnelin.reader.util.ScreenUtils;

import java.util.List;

/**
 *  书籍专题reacycleveiw的适配器<br>
 */
public class BookListTopicAdapter extends BaseQuickAdapter<BookListTopic> {

    private Context context;
    private int itemWidth;
    private int itemHeight;

    public BookListTopicAdapter(Context context, List<BookListTopic> data) {
        super(R.layout.item_booklist_topic, data);
        this.context = context;
        itemWidth = ScreenUtils.getScreenWidth(context) / 3;
        // For example, a 1080 px wide screen gives a width of 360 px, and 360 / 1.54 ≈ 233.8 is
        // truncated to a height of 233 px.
        itemHeight = (int) (itemWidth / 1.54f);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListTopic item) {
        final CardView cardView = helper.getView(R.id.cvBookList);
        cardView.getLayoutParams().height = itemHeight;
        cardView.getLayoutParams().width = itemWidth;

        // 书籍专题的图片
        ImageView iv_BookImage = helper.getView(R.id.iv_BookImage);
        Glide.with(context).load(item.getWebface())
                .placeholder(R.drawable.icon_community_list)
                .into(iv_BookImage);

        helper.setText(R.id.tvContent, item.getTitle());
        helper.setText(R.id.tvAttention, String.valueOf(item.getPv()) + "");
        helper.setOnClickListener(R.id.llRoot, new BaseQuickAdapter.OnItemChildClickListener());
    }

}
