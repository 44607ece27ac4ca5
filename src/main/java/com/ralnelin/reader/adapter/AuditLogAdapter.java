/*
 * Binds each AuthorMenu audit record into an item_audit_log row. The row shows book name, id,
 * chapter name, last editor, edit time and review reason. The check status code is mapped to one
 * of four status strings. The status view is written on every bind, with empty text when no code
 * matches, so a recycled row never shows the status of an earlier record.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.util.DateUtil;

import java.util.List;

/**
 * @Description: 审核记录Adapter
 */
public class AuditLogAdapter extends BaseQuickAdapter<AuthorMenu> {


    /**
     * Stores the context in the base class's mContext field, which convert reads to get the status
     * string resources.
     */
    public AuditLogAdapter(Context context, List<AuthorMenu> mData) {
        super(R.layout.item_audit_log, mData);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorMenu authorMenu) {
        // The edit time goes through DateUtil.fromSeconds before formatting, so the model must
        // hold it in seconds.
        helper.setText(R.id.tv_book_name, authorMenu.getBookName())
                .setText(R.id.tv_menu_num, authorMenu.getId())
                .setText(R.id.tv_menu_name, authorMenu.getMenuName())
                .setText(R.id.tv_edit_name, authorMenu.getLast_editor())
                .setText(R.id.tv_edit_time, DateUtil.formatDateTime(DateUtil.fromSeconds(authorMenu.getEditTime())))
                .setText(R.id.tv_audit_idea, authorMenu.getReason());

        TextView tvCheckStatus = helper.getView(R.id.tv_audit_status);
        String statusName = null;
        // Each listed code picks its own write_Status string resource.
        switch (authorMenu.getCheckStatus()) {
            case "0":
                statusName = mContext.getString(R.string.write_StatusUnchecked);
                break;
            case "2":
                statusName = mContext.getString(R.string.write_StatusNoPass);
                break;
            case "3":
                statusName = mContext.getString(R.string.write_StatusRepeatCheck);
                break;
            case "4":
                statusName = mContext.getString(R.string.write_StatusBlock);
                break;
        }
        // Status "1" and any unlisted value leave statusName null, so the status view is
        // cleared of whatever text it already held.
        if (!TextUtils.isEmpty(statusName))
            tvCheckStatus.setText(statusName);
        else
            tvCheckStatus.setText("");
    }

}
