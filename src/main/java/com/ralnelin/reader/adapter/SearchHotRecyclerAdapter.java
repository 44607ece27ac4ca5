/*
 * Renders a ranked hot list in which each BookInfo row shows its trimmed label beside a rank
 * number, with a badge colour chosen by position. Clicks on the ll_hot container are routed to the
 * adapter's child-click handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;

/**
 * 吼排行adapter
 */

public class SearchHotRecyclerAdapter extends BaseQuickAdapter<BookInfo> {
    private Context context;

    public SearchHotRecyclerAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_search_hot, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        helper.setText(R.id.tv_hot, item.label.trim());
        TextView tv_num = ((TextView) helper.getView(R.id.tv_num));
        // The rank is the adapter position plus one, so position 0 shows "1". Appending the empty
        // string turns the sum into text.
        tv_num.setText(helper.getAdapterPosition() + 1 + "");
        // Positions 0 and 1 get the red badge, position 2 gets yellow and every later position
        // gets gray. Each branch sets a background, so recycled rows never keep an old colour.
        if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
            tv_num.setBackground(context.getResources().getDrawable(R.drawable.shape_search_hot_red));
        } else if (helper.getAdapterPosition() == 2) {
            tv_num.setBackground(context.getResources().getDrawable(R.drawable.shape_search_hot_yellow));
        } else {
            tv_num.setBackground(context.getResources().getDrawable(R.drawable.shape_search_hot_gray));
        }
        helper.setOnClickListener(R.id.ll_hot, new OnItemChildClickListener());
    }


}
