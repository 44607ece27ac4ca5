/*
 * Shows task rows with a title, a description and an action button whose text comes from the task.
 * Taps on the button go to the TaskClickListener given at construction, along with the row's
 * current adapter position. Status "0" makes the button clickable and styled, and any other or
 * null status greys it out. Tasks whose maximum integral is non-zero also show a progress bar and
 * a progress text.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.TaskCenterBean;

import java.util.List;

/**
 * @description 日常任务adapter
 */

public class UsualTaskAdapter extends BaseQuickAdapter<TaskCenterBean> {

    private Context context;

    private TaskClickListener listener;

    public interface TaskClickListener {
        void onTaskClick(View v, int position);
    }

    public UsualTaskAdapter(Context context, List<TaskCenterBean> data, TaskClickListener listener) {
        super(R.layout.item_usual_task, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, TaskCenterBean item) {
        holder.setText(R.id.tv_missionName, item.getTitle());
        holder.setText(R.id.tv_mission_introduce, item.getDetail());
        holder.setText(R.id.tv_MissionStatus, item.getBtnTxt());
        // A new listener replaces the old one on every bind. Reading getAdapterPosition at click
        // time gives the row's current position rather than its position at bind time.
        holder.getView(R.id.tv_MissionStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTaskClick(v, holder.getAdapterPosition());
            }
        });
        // Clickability, background and colour are set in both branches, so a recycled row never
        // keeps the previous task's state.
        if (item.getStatus() != null && item.getStatus().equals("0")) {
            holder.getView(R.id.tv_MissionStatus).setClickable(true);
            holder.getView(R.id.tv_MissionStatus).setBackgroundResource(R.drawable.shape_task_rectangle);
            ((TextView) holder.getView(R.id.tv_MissionStatus)).setTextColor(context.getResources().getColor(R.color._FEFEFE));
        } else {
            holder.getView(R.id.tv_MissionStatus).setClickable(false);
            holder.getView(R.id.tv_MissionStatus).setBackground(null);
            ((TextView) holder.getView(R.id.tv_MissionStatus)).setTextColor(context.getResources().getColor(R.color._999999));
        }

        // A null or "0" maximum hides the integral section. An empty string passes this check, so
        // the section shows while the bar maximum stays as it was.
        if (item.getMaxIntegral() == null || item.getMaxIntegral().equals("0")) {
            holder.getView(R.id.ll_integration).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_integration).setVisibility(View.VISIBLE);
            // Values must be decimal integers, because Integer.parseInt throws on anything else.
            // For example, maximum "10" and integral "3" fill the bar to 3 of 10.
            if (item.getMaxIntegral() != null && !item.getMaxIntegral().equals("")) {
                ((ProgressBar) holder.getView(R.id.pb_integration)).setMax(Integer.parseInt(item.getMaxIntegral()));
            }
            if (item.getIntegral() != null && !item.getIntegral().equals("")) {
                ((ProgressBar) holder.getView(R.id.pb_integration)).setProgress(Integer.parseInt(item.getIntegral()));
            }
            // Titles containing either ticket word use the alternate integral text format, and all
            // other titles use the plain one.
            if (item.getTitle().contains("推荐票") || item.getTitle().contains("吐槽票")) {
                holder.setText(R.id.tv_integration, context.getString(R.string.new_user_task_integral_detail_extro,item.getIntegral(), item.getMaxIntegral()));
            } else {
                holder.setText(R.id.tv_integration, context.getString(R.string.new_user_task_integral_detail, item.getIntegral(), item.getMaxIntegral()));
            }
        }

    }
}
