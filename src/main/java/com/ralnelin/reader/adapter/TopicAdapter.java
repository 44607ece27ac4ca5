/*
 * Binds each TopicInfo into an item_topic_popuwindow row, showing only its topic name in
 * tvTopicName.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.TopicInfo;

import java.util.List;

/**
 * Description: 讨论区话题 adapter
 */

public class TopicAdapter extends BaseQuickAdapter<TopicInfo> {

    protected Context context;

    public TopicAdapter(Context context, List<TopicInfo> data) {
        super(R.layout.item_topic_popuwindow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfo item) {
        helper.setText(R.id.tvTopicName, item.getTopicName());
    }

}
