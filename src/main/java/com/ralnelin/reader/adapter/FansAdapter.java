/*
 * Adapts a list of Fans into rows for a ListView-style widget. getView inflates a row only when no
 * recycled view is offered and caches its views in a ButterKnife-bound ViewHolder stored as the
 * row's tag. It then fills avatar, nickname, rank number and reward amount from the Fans at that
 * position. The avatar options are sized once in the constructor and reused for every row.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Fans;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

/**
 * 排行榜adapter
 */
public class FansAdapter extends BaseAdapter {
    private Context context;
    private List<Fans> fans;
    private ImageLoader imageLoader;
    private DisplayOptions avatarOptions;

    public FansAdapter(Context context, List<Fans> fans) {
        this.context = context;
        this.fans = fans;
        imageLoader = ImageLoader.getInstance(context);
        // Avatar size comes from a dimension resource, resolved once for all rows.
        avatarOptions = DisplayOptions.withSize(context, R.dimen.UserFaceNormalSize);
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled convertView already carries its ViewHolder as a tag, so inflation and binding
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans_rank_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Fans fan = fans.get(position);
        imageLoader.display(viewHolder.ivUserFace, fan.getAvatar(), avatarOptions, true);
        viewHolder.tvFanName.setText(fan.getNickName());
        // Evaluated left to right, the ints add before string concatenation, so position 0 shows
        // "4" and position 6 shows "10".
        viewHolder.tvNum.setText(position + 4 + "");
        viewHolder.tvKuNum.setText(fan.getRewardMoney());
        return convertView;
    }

    /**
     * Inner, non-static holder; ButterKnife fills its fields through the generated
     * FansAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.iv_UserFace)
        ImageView ivUserFace;
        @BindView(R.id.tv_fan_name)
        TextView tvFanName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_ku_num)
        TextView tvKuNum;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
