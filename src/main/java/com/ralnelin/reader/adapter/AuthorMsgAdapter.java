/*
 * Lists author messages with time and content, styled by title. A row whose title equals the fixed
 * literal gets 14sp unselected text with the sign view hidden. Every other row gets 12sp selected
 * text with the sign view shown.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorMsg;
import com.ralnelin.reader.util.DateUtil;

import java.util.List;

/**
 * Description 消息模块
 */
public class AuthorMsgAdapter extends BaseQuickAdapter<AuthorMsg> {
    private Context context;

    public AuthorMsgAdapter(Context context, List<AuthorMsg> data) {
        super(R.layout.item_author_msg, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorMsg item) {
        helper.setText(R.id.tv_time, DateUtil.formatDateTime(DateUtil.fromSeconds(item.getAddTime())));
        TextView tv_Text = helper.getView(R.id.tv_Text);
        // Both branches set content, selection, size and sign visibility, so a recycled row never
        // carries the other style.
        if (item.getTitle().equals("审核信息")) {
            tv_Text.setText(item.getContent());
            tv_Text.setSelected(false);
            // setTextSize(float) takes the value in sp.
            tv_Text.setTextSize(14);
            helper.getView(R.id.tv_sign).setVisibility(View.GONE);
        } else {
            tv_Text.setText(item.getContent());
            tv_Text.setSelected(true);
            tv_Text.setTextSize(12);
            helper.getView(R.id.tv_sign).setVisibility(View.VISIBLE);
        }
    }
}
