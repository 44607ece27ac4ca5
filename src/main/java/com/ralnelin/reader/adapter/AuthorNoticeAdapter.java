/*
 * Shows the author-home notice area as a VerticalTextview that cycles through the content of every
 * notice in the data list, not only the bound item. Each bind rebuilds the text list, sets up the
 * view on its first use and starts scrolling, then stops it again when there is a single notice.
 * The last bound view is kept in a field so scrolling can be stopped when the adapter is detached.
 * setListener supplies the ItemClickListener that each bind wraps in an ItemClickHandler.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorHomeSubject;
import com.ralnelin.reader.listener.ItemClickHandler;
import com.ralnelin.reader.listener.ItemClickListener;
import com.ralnelin.reader.widget.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 作者中心 首页公告列表
 */
public class AuthorNoticeAdapter extends BaseQuickAdapter<AuthorHomeSubject> {

    /**
     * Holds only the most recently bound view.
     */
    private VerticalTextview verticalTextview;
    private ItemClickListener itemClickListener;

    public AuthorNoticeAdapter(Context context, List<AuthorHomeSubject> data) {
        super(R.layout.item_author_home_notice, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, AuthorHomeSubject item) {
        // 把所有notice的content字段获取出来显示，有多少个循环滚动多少个
        List<AuthorHomeSubject> list = getData();
        // convert runs for an existing item, so size is at least 1 here, and every bound row
        // receives the same full text list.
        int size = list.size();
        ArrayList<String> strings = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            strings.add(list.get(i).getContent());
        }
        verticalTextview = holder.getView(R.id.vtv_Notice);
        // A view that already has two children was set up on an earlier bind, so it is
        // stopped, given the current list and listener, and restarted.
        if (verticalTextview.getChildCount() == 2) {
            verticalTextview.stopScrolling();
            verticalTextview.setTextList(strings);
            verticalTextview.setOnItemClickListener(new ItemClickHandler(holder, itemClickListener));
        } else {
            verticalTextview.setTextList(strings);
            // The setText(16, 5, colour) styling and the timing values are applied only at first
            // setup; later binds keep them on the view.
            verticalTextview.setText(16, 5, ContextCompat.getColor(mContext, R.color.common_yellow));
            verticalTextview.setTextStillTime(3000);//停留时长
            verticalTextview.setAnimTime(300);
            // The listener is captured at bind time, so setListener must be called before a bind to
            // take effect.
            verticalTextview.setOnItemClickListener(new ItemClickHandler(holder, itemClickListener));
        }
        verticalTextview.startScrolling();
        // With one notice there is nothing to cycle, so scrolling is started and then stopped at
        // once.
        if (size == 1) {
            verticalTextview.stopScrolling();
        }
        holder.setOnClickListener(R.id.layout_Notice, new OnItemChildClickListener());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Stops the last bound view so it does not keep scrolling after the RecyclerView releases
        // the adapter.
        super.onDetachedFromRecyclerView(recyclerView);
        if (null != verticalTextview)
        verticalTextview.stopScrolling();
    }

    public void setListener(ItemClickListener listener) {
        // A null listener is passed unchanged into the ItemClickHandler created on the next bind.
        itemClickListener = listener;
    }
}
