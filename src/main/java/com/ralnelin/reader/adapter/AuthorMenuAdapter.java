/*
 * Lists an author's published chapters with name, add time, word count, a VIP icon and a
 * review-status badge. Each bind first resets the badge and the reason line. The check status code
 * then picks the badge text and background, and only the no-pass code also shows the review
 * reason. The delete checkbox of the shared layout is hidden here.
 */
package com.ralnelin.reader.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.util.DateUtil;

import java.util.List;

public class AuthorMenuAdapter extends BaseQuickAdapter<AuthorMenu> {

    /**
     * No context is taken; convert reads string resources from the base class's mContext.
     */
    public AuthorMenuAdapter(List<AuthorMenu> data) {
        super(R.layout.item_author_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AuthorMenu item) {
        holder.setText(R.id.tv_Name, item.getMenuName())
                .setText(R.id.tv_Time, DateUtil.formatDateTime(DateUtil.fromSeconds(item.getAddTime())))
                .setText(R.id.tv_Count, item.getWordCount() + "")
                .setVisible(R.id.cb_Del, false);
        TextView tv_Name = holder.getView(R.id.tv_Name);
        TextView tv_Status = holder.getView(R.id.tv_Status);
        TextView tv_state_reason = holder.getView(R.id.tv_state_reason);
        // Both branches set the end drawable, so a recycled row never keeps the VIP icon of
        // another chapter.
        if (item.isVip()) {
            tv_Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.book_menu_vip, 0);
        } else {
            tv_Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The badge is reset first because the switch below sets it only for codes with a label;
        // code "1" and unknown codes leave it hidden and empty.
        tv_Status.setVisibility(View.GONE);
        tv_Status.setText("");
        tv_Status.setBackground(null);

        tv_state_reason.setVisibility(View.GONE);
        String statusName = null;
        int statusBackgroundId = 0;
        switch (item.getCheckStatus()) {
            case "0": //未审核
                statusName = mContext.getString(R.string.write_StatusUnchecked);
                statusBackgroundId = R.drawable.shape_author_menu_un_check;
                break;
            case "1": //通过
                break;
            case "2": //不通过
                statusName = mContext.getString(R.string.write_StatusNoPass);
                statusBackgroundId = R.drawable.shape_author_menu_no_pass;
                tv_state_reason.setVisibility(View.VISIBLE);
                tv_state_reason.setText(item.getReason());
                tv_state_reason.setSelected(true);
                break;
            case "3": //重新审核
                statusName = mContext.getString(R.string.write_StatusRepeatCheck);
                statusBackgroundId = R.drawable.shape_author_menu_repeat_check;
                break;
            case "4": //封禁
                statusName = mContext.getString(R.string.write_StatusBlock);
                statusBackgroundId = R.drawable.shape_author_menu_no_pass;
                break;
        }

        // Every case that sets statusName also sets statusBackgroundId, so the badge never gets
        // background resource 0 here.
        if (!TextUtils.isEmpty(statusName)) {
            tv_Status.setVisibility(View.VISIBLE);
            tv_Status.setText(statusName);
            tv_Status.setBackgroundResource(statusBackgroundId);
        }
    }
}
