/*
 * Lists author notices with each title and its add date. Notices not yet clicked get a visible dot
 * and a selected title. The read state comes from ReaderUtils.clickTimes, looked up by notice id.
 * Taps on the row go through the base adapter's item-child click handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorNoticeBean;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.List;

public class AuthorBookNoticeAdapter extends BaseQuickAdapter<AuthorNoticeBean> {

    /**
     * The context argument is not kept by this constructor.
     */
    public AuthorBookNoticeAdapter(Context context, List<AuthorNoticeBean> data) {
        super(R.layout.item_author_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorNoticeBean item) {
        helper.setText(R.id.tv_notice_name, item.getNotice_title());
        // add_time is a numeric string of seconds; Long.parseLong throws NumberFormatException if
        // it is empty or not a number.
        helper.setText(R.id.tv_notice_time, DateUtil.formatDate(DateUtil.fromSeconds(Long.parseLong(item.getAdd_time()))));
        ImageView imageView = helper.getView(R.id.iv_point);
        // Both branches set the dot and the selection, so a recycled row shows the state of its
        // current notice.
        if (!ReaderUtils.clickTimes(mContext, item.getId())) {
            imageView.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_notice_name).setSelected(true);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_notice_name).setSelected(false);
        }

        helper.setOnClickListener(R.id.rl_notice, new OnItemChildClickListener());

    }
}
