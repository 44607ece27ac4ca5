/*
 * Shows beginner tasks, each with a title, a description and an action button, and reports button
 * taps to the listener given at construction. convert gives the button a background and light text
 * and makes it clickable only when the task status is "0". Any other status, including null, gets
 * no background, grey text and clickable set to false.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.TaskCenterBean;

import java.util.List;

/**
 * Describe: 新手必做任务 适配器
 */
public class NewUserTaskAdapter extends BaseQuickAdapter<TaskCenterBean> {

    private Context context;
    /**
     * 点击按钮事件
     */
    private OnTaskActionListener taskActionListener;

    public NewUserTaskAdapter(Context context, List<TaskCenterBean> data, OnTaskActionListener taskActionListener) {
        super(R.layout.item_new_user_task, data);
        this.context = context;
        this.taskActionListener = taskActionListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, TaskCenterBean item) {
        //设置数据
        holder.setText(R.id.tv_missionName, item.getTitle())
                .setText(R.id.tv_mission_introduce, item.getDetail())
                .setText(R.id.tv_MissionStatus, item.getBtnTxt());
        // The null check comes first, so a missing status takes the disabled branch instead of
        // throwing.
        if (item.getStatus() != null && item.getStatus().equals("0")) {
            //设置可以点击
            holder.getView(R.id.tv_MissionStatus).setClickable(true);
            holder.getView(R.id.tv_MissionStatus).setBackgroundResource(R.drawable.shape_task_rectangle);
            ((TextView) holder.getView(R.id.tv_MissionStatus)).setTextColor(context.getResources().getColor(R.color._FEFEFE));
        } else {
            //设置不可点击
            holder.getView(R.id.tv_MissionStatus).setClickable(false);
            // Both branches set clickable, background and text colour, so a recycled row never
            // keeps the styling of the previous task.
            holder.getView(R.id.tv_MissionStatus).setBackground(null);
            ((TextView) holder.getView(R.id.tv_MissionStatus)).setTextColor(context.getResources().getColor(R.color._999999));
        }
        //设置点击事件
        holder.getView(R.id.tv_MissionStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it gives the row's current position
                // rather than the one it had at bind time.
                taskActionListener.onTaskAction(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * 任务按钮点击回调
     */
    public interface OnTaskActionListener {
        void onTaskAction(View view, int position);
    }
}
