/*
 * Shows reading history in a ListView-style list, with each BookHistory row displaying its book
 * name and menu name. getView inflates item_read_history only when no recycled row is offered. It
 * then binds the row's TextViews once through ViewHolder and ButterKnife and stores the holder as
 * the row's tag, so later reuse only updates the text.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookHistory;

import java.util.List;

/**
 * Description: 阅读历史记录 adapter
 */
public class ReadHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<BookHistory> historyList;

    public ReadHistoryAdapter(Context context, List<BookHistory> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookHistory info = historyList.get(position);
        ViewHolder holder;

        // A recycled convertView already carries its ViewHolder in its tag, so the cast below
        // relies on every row having been created by this method.
        if (convertView == null) {
            // attachToRoot is false because the list adds the returned row itself, while passing
            // parent still lets its layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_read_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.tv_BookName.setText(info.bookName);
        holder.tv_CurrentMenu.setText(info.menuName);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_BookName)
        TextView tv_BookName;
        @BindView(R.id.tv_CurrentMenu)
        TextView tv_CurrentMenu;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
