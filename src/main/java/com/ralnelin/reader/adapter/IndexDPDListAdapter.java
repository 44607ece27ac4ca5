/*
 * Adapts a list of DPDInfo entries to rows showing the commenter's avatar, a label built from the
 * commenter's name, and the book title. The constructor prepares one DisplayOptions object with
 * user_default as both the loading and the failure bitmap. Every getView call passes that same
 * object to the shared ImageLoader. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.DPDInfo;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class IndexDPDListAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    private List<DPDInfo> dpdList;

    public IndexDPDListAdapter(Context context, List<DPDInfo> dpdList) {
        this.dpdList = dpdList;
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);

        // Both bitmaps are decoded once here and shared by all rows, not decoded again on each
        // getView call.
        displayOptions = new DisplayOptions();
        displayOptions.setAnimation((Animation) null);
        displayOptions.setAnimationType(1);
        displayOptions.setLoadingBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default));
        displayOptions.setLoadFailedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default));
    }

    @Override
    public int getCount() {
        return dpdList.size();
    }

    @Override
    public Object getItem(int position) {
        return dpdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DPDInfo dpdInfo = dpdList.get(position);
        // getView reads userName and avatar from this comment, so each DPDInfo in the list must
        // carry one.
        Comment comment = dpdInfo.getComment();
        ViewHolder viewHolder;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dpd_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title is wrapped in Chinese book-title marks, so a book named Foo shows as 《Foo》.
        viewHolder.tv_BookName.setText("《" + dpdInfo.getBookName() + "》");
        // The commenter name comes first and the index_card_DPD_label string is appended directly
        // after it, with no separator added.
        viewHolder.tv_CommentName.setText(comment.userName + context.getResources().getString(R.string.index_card_DPD_label));
        imageLoader.display(viewHolder.iv_Face, comment.avatar, displayOptions, true);
        return convertView;
    }

    /**
     * These three fields are the ones IndexDPDListAdapter$ViewHolder$$ViewBinder fills and clears.
     */
    public class ViewHolder {
        @Bind(R.id.iv_Face) ImageView iv_Face;
        @Bind(R.id.tv_CommentName) TextView tv_CommentName;
        @Bind(R.id.tv_BookName) TextView tv_BookName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
