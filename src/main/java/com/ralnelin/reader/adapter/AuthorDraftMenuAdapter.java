/*
 * Lists an author's draft chapters with name, word count and publish time. A time of 0 shows a
 * fixed not-published label instead. Edit mode adds a delete checkbox to each row. Its selected
 * look comes from a list of selected adapter positions, which callers toggle, fill or clear. Each
 * such change triggers a rebind so convert can show it, and entering or leaving edit mode empties
 * the selection.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 作者草稿箱章节目录
 */
public class AuthorDraftMenuAdapter extends BaseQuickAdapter<AuthorMenu> {

    private Context context;
    /**
     * Holds adapter positions, not items, so the indices match rows only while the data list is
     * unchanged.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private boolean editMode = false;

    public AuthorDraftMenuAdapter(Context context, List<AuthorMenu> data) {
        super(R.layout.item_author_menu, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AuthorMenu item) {
        holder.setText(R.id.tv_Name, item.getMenuName())
                .setText(R.id.tv_Count, item.getWordCount() + "")
                .setVisible(R.id.tv_Status, false);
        TextView tv_Time = holder.getView(R.id.tv_Time);
        String time = context.getString(R.string.write_DraftMenuNotPublishTime);
        // A publishTime of 0 means not yet published and shows the write_DraftMenuNotPublishTime
        // text instead of a date.
        tv_Time.setText(item.getPublishTime() != 0 ? DateUtil.formatDateTime(DateUtil.fromSeconds(item.getPublishTime())) : time);

        ImageView cb_Del = holder.getView(R.id.cb_Del);
        if (editMode) {
            cb_Del.setVisibility(View.VISIBLE);
            // 设置checkbox选中状态
            cb_Del.setSelected(selectedPositions.contains(holder.getAdapterPosition()));
            cb_Del.requestLayout();
        } else {
            // Outside edit mode the checkbox is GONE, so its selected state is not refreshed.
            cb_Del.setVisibility(View.GONE);
        }
    }


    public void enableEditMode() {
        this.editMode = true;
        // 清空已选项
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void disableEditMode() {
        this.editMode = false;
        // 清空已选项
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Integer.valueOf makes remove delete the matching value rather than the element at
            // that index; only the toggled row is rebound afterwards.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
    }

    public void selectAll() {
        selectedPositions.clear();
        int size = getData().size();
        // Fills positions 0 to size-1; for example, 3 rows give [0, 1, 2], which makes
        // isAllSelected true.
        for (int i = 0; i < size; i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only; this works because toggleSelection and selectAll never add a
        // duplicate position.
        return selectedPositions.size() == getData().size();
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        // Returns the adapter's own list, so a caller that changes it also changes the selection.
        return selectedPositions;
    }
}
