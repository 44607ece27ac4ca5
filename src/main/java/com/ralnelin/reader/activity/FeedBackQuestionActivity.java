/*
 * Lists common feedback questions and opens the feedback screen for the one tapped. initViews
 * shows the loading view and wires the adapter to the questions list. loadQuestions starts
 * FeedbackQuestionTask, and its result arrives through onMessage, which replaces the list
 * contents. Started tasks are kept so onDestroy can cancel them, and a tap passes the question's
 * id as the "id" extra that FeedBackActivity reads.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.FeedbackQuestionAdapter;
import com.ralnelin.reader.been.FeedBackQuestion;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.FeedbackQuestionTask;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class FeedBackQuestionActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {


    private Unbinder unbinder;
    private FeedbackQuestionAdapter adapter;

    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;

    private List<FeedBackQuestion> questions = new ArrayList<>();

    /**
     * Holds every started task so that onDestroy can pass them all to cancelTasks.
     */
    private List<CommonAsyncTask> tasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_question);
        unbinder = ButterKnife.bind(this);
        initViews();
        loadQuestions();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.feedback).build();
        ViewUtils.visible(loadingV);
        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the questions list itself, so later changes to that list show after a
        // notify.
        adapter = new FeedbackQuestionAdapter(this, questions);
        adapter.setOnRecyclerViewItemClickListener(this);//设置点击监听
        //设置分割线
        RecycleViewDivider divider = new RecycleViewDivider(context, 1, 1, R.color._ffeeeeee);
        rvQuestion.addItemDecoration(divider);
        rvQuestion.setAdapter(adapter);
    }

    private void loadQuestions() {
        FeedbackQuestionTask questionTask = new FeedbackQuestionTask(handler);
        questionTask.execute();
        tasks.add(questionTask);
    }

    @Override
    public void onMessage(Message msg) {
        // The loading view is hidden for every message. The list is replaced only when
        // ReaderUtils.hasListData accepts the message.
        super.onMessage(msg);
        ViewUtils.gone(loadingV);
        switch (msg.what) {
            case R.id.w_FeedBackQuestion:
                if (ReaderUtils.hasListData(msg)) {
                    questions.clear();
                    // Clearing and refilling the shared list, then notifying, updates the rows
                    // without building a new adapter.
                    questions.addAll((List<FeedBackQuestion>)msg.obj);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Converts the collected tasks to an array for cancelTasks after unbinding.
        cancelTasks(tasks.toArray(new CommonAsyncTask[tasks.size()]));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores clicks while no questions have been loaded.
        if (questions != null && questions.size() > 0) {
            openFeedback(questions.get(position).getId());//传递id,打开这个问题
        }
    }

    private void openFeedback(String id) {
        startActivity(new Intent(this, FeedBackActivity.class).putExtra("id",id));
    }
}
