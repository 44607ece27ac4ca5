/*
 * Lists feedback question categories, binding each FeedBackQuestion's name into the question text
 * view.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.FeedBackQuestion;

import java.util.List;

/**
 * 反馈问题
 */
public class FeedbackQuestionAdapter extends BaseQuickAdapter<FeedBackQuestion> {
    private Context context;

    public FeedbackQuestionAdapter(Context context, List<FeedBackQuestion> data) {
        super(R.layout.item_feed_back_question, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackQuestion item) {
        // Only the name is bound; nothing else in the row changes per item.
        helper.setText(R.id.tv_question, item.getName());
    }

}
