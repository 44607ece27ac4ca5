/*
 * Lists books for quick-order settings; each row shows the book name and a cross icon that starts
 * a BookDeleteTask. BaseListAdapter supplies the context and data, and calls getItemView with each
 * item and its position. The Handler from the constructor is handed to every delete task this
 * adapter creates.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.BookDeleteTask;

import java.util.List;

public class QuickOrderSettingAdapter extends BaseListAdapter<BookInfo> {

    private Handler handler;

    public QuickOrderSettingAdapter(Context context, Handler handler, List<BookInfo> bookInfos) {
        super(context, bookInfos);
        this.handler = handler;
    }

    @Override
    public View getItemView(final BookInfo item, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only when no recycled view is offered; otherwise the ViewHolder kept
        // in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_order, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_BookName.setText(item.bookName);
        // A fresh listener is set on every bind so it captures this row's current item and
        // position, replacing any listener left on a recycled view.
        viewHolder.iv_Cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and executes a new task with the handler, the book and the
                // position captured at bind time.
                BookDeleteTask bookDeleteTask = new BookDeleteTask(handler, item, position);
                bookDeleteTask.execute();
            }
        });
        return convertView;
    }

    /**
     * Holds a row's name text and cross icon; the ButterKnife binding fills both from the
     * item_quick_order layout.
     */
    class ViewHolder {
        @BindView(R.id.tv_BookName)
        TextView tv_BookName;
        @BindView(R.id.iv_Cross)
        ImageView iv_Cross;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
