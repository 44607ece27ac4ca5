/*
 * Lists ranked books in item_index_rank rows, showing each book's name and its uniqueVisitor count
 * formatted through the detail_unique_visitor string. The rank cell shows a medal drawable for the
 * first three positions and a plain 1-based number for the rest.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;

public class RankAdapter extends BaseAdapter {

    public static final int RANK_CODE = 10102;
    private List<BookInfo> bookList;
    /**
     * Indexed by position for positions 0 to 2 only. getView guards access with position < 3.
     */
    private int[] rankIcons = {R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3};

    private Context context;

    public RankAdapter(Context context, List<BookInfo> bookList) {
        this.context = context;
        this.bookList = bookList;
    }

    @Override
    public int getCount() {
        return bookList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;

        if (convertView == null) {
            holder = new RankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_rank,
                    parent, false);
            holder.rankNum = convertView.findViewById(R.id.tv_rank_num);
            holder.bookName = convertView.findViewById(R.id.tv_bookname);
            holder.sale = convertView.findViewById(R.id.tv_sale);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        // Each branch resets what the other sets, because a recycled row may come from the other
        // branch. The medal branch clears the text, and the number branch makes the background
        // transparent. Example: position 0 shows rank_1 with no text, and position 4 shows "5".
        if (position < 3) {
            holder.rankNum.setBackgroundResource(rankIcons[position]);
            holder.rankNum.setText("");
        } else {
            holder.rankNum.setText("" + (position + 1));
            holder.rankNum.setBackgroundColor(ContextCompat.getColor(context, R.color.full_transparent));
        }
        holder.bookName.setText(bookList.get(position).bookName);
        holder.sale.setText(context.getString(R.string.detail_unique_visitor,bookList.get(position).uniqueVisitor));

        return convertView;
    }

    private class RankViewHolder {
        TextView rankNum;
        TextView bookName;
        TextView sale;
    }
}
