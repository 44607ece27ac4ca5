/*
 * Runs the task center screen: a banner, a list of new-user tasks and a list of daily tasks, whose
 * buttons open other screens. onCreate fills both lists with default entries from string resources
 * and reads the user objects passed in the intent; onStart then fetches the real task data through
 * UserTaskCenterTask, whose reply in onMessage replaces the defaults and loads the banner. Button
 * presses come back from the two adapters as integer action codes and are dispatched to account,
 * sign, reading, login or book city screens.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.NewUserTaskAdapter;
import com.ralnelin.reader.adapter.UsualTaskAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.TaskCenterBean;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.been.UserTask;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.UserTaskCenterTask;
import com.ralnelin.reader.util.BookshelfManager;
import com.ralnelin.reader.util.FeaturedClickHandler;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务系统
 */
public class TaskCenterActivity extends BaseActivity implements NewUserTaskAdapter.OnTaskActionListener, UsualTaskAdapter.TaskClickListener {

    /**
     * The three new-user arrays are parallel: index i gives the title, detail and button text of
     * task i, and the same index is the action code in onTaskAction (0 account info, 1 bookshelf,
     * 2 first read, 3 first sign). All three must have the same length, four.
     */
    private static final int[] newUserTaskTitles = new int[]{R.string.new_user_task_account_info, R.string.new_user_task_add_bookshelf
            , R.string.new_user_task_first_read, R.string.new_user_task_first_sign};
    private static final int[] newUserTaskDetails = new int[]{R.string.new_user_task_account_intro, R.string.new_user_task_add_bookshelf_intro
            , R.string.new_user_task_first_read_intro, R.string.new_user_task_first_sign_intro};
    private static final int[] newUserTaskButtons = new int[]{R.string.new_user_task_account_todo, R.string.new_user_task_bookshelf_todo
            , R.string.new_user_task_read_todo, R.string.new_user_task_sign_todo};

    /**
     * Parallel arrays for the nine daily tasks; index i matches action code i in onTaskClick, from
     * 0 login to 8 share.
     */
    private static final int[] usualTaskTitles = new int[]{R.string.usual_task_login, R.string.usual_task_sign
            , R.string.usual_task_read, R.string.usual_task_read_time, R.string.usual_task_recommend
            , R.string.usual_task_diss, R.string.usual_task_comment, R.string.usual_task_reward, R.string.usual_task_share};
    private static final int[] usualTaskDetails = new int[]{R.string.usual_task_login_intro, R.string.usual_task_sign_intro
            , R.string.usual_task_read_intro, R.string.usual_task_read_time_intro, R.string.usual_task_recommend_intro
            , R.string.usual_task_diss_intro, R.string.usual_task_command_intro, R.string.usual_task_reward_intro
            , R.string.usual_task_share_intro};
    private static final int[] usualTaskButtons = new int[]{R.string.usual_task_login_todo, R.string.usual_task_sign_todo
            , R.string.usual_task_read_todo, R.string.usual_task_time_todo, R.string.usual_task_recommend_todo
            , R.string.usual_task_diss_todo, R.string.usual_task_comment_todo, R.string.usual_task_reward_todo
            , R.string.usual_task_share_todo};

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.ll_new_user_task)
    LinearLayout llNewUserTask;
    @BindView(R.id.rv_new_user_task)
    RecyclerView rvNewUserTask;
    @BindView(R.id.rv_usual_task)
    RecyclerView rvUsualTask;
    @BindView(R.id.v_divider)
    View vDivider;

    /**
     * Scratch variable for setupLists; each loop iteration assigns a fresh bean, so afterwards it
     * holds only the last one.
     */
    private TaskCenterBean taskBean;

    private NewUserTaskAdapter newUserTaskAdapter;
    private UsualTaskAdapter usualTaskAdapter;
    private Unbinder unbinder;

    private List<TaskCenterBean> newUserTasks = new ArrayList<>();
    private List<TaskCenterBean> usualTasks = new ArrayList<>();
    /**
     * Null until the server reply arrives; the banner click does nothing while it or its banner is
     * null.
     */
    private UserTask userTask;  //用户任务信息
    /**
     * Read from the launching intent's serializable extras; either may be null, which blocks the
     * account task and the sign tasks.
     */
    private User user;
    private UserExtra userExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);

        unbinder = ButterKnife.bind(this);
        // setupLists runs right after binding because it uses the bound views. The user objects
        // are needed only when a task is clicked.
        setupLists();

        user = (User) getIntent().getSerializableExtra("user");
        userExtra = (UserExtra) getIntent().getSerializableExtra("userExtra");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart instead of onCreate refreshes the tasks each time the screen becomes
        // visible again, such as after returning from a task's target screen.
        loadTasks();
    }

    private void loadTasks() {
        new UserTaskCenterTask(handler).execute();
    }

    private void setupLists() {
        ToolbarBuilder.with(this, commonTbLl)
                .setTitle(getString(R.string.u_TaskCenter))
                .build();

        // Default entries give both lists content before the server replies; daily defaults show a
        // maximum reward of "0".
        for (int i = 0; i < newUserTaskTitles.length; i++) {
            taskBean = new TaskCenterBean();
            taskBean.setTitle(getString(newUserTaskTitles[i]));
            taskBean.setDetail(getString(newUserTaskDetails[i]));
            taskBean.setBtnTxt(getString(newUserTaskButtons[i]));
            newUserTasks.add(taskBean);
        }

        rvNewUserTask.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newUserTaskAdapter = new NewUserTaskAdapter(this, newUserTasks, this);
        rvNewUserTask.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 1, R.color._ffeeeeee));
        rvNewUserTask.setAdapter(newUserTaskAdapter);

        for (int i = 0; i < usualTaskTitles.length; i++) {
            taskBean = new TaskCenterBean();
            taskBean.setTitle(getString(usualTaskTitles[i]));
            taskBean.setDetail(getString(usualTaskDetails[i]));
            taskBean.setBtnTxt(getString(usualTaskButtons[i]));
            taskBean.setMaxIntegral("0");
            usualTasks.add(taskBean);
        }

        rvUsualTask.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        usualTaskAdapter = new UsualTaskAdapter(this, usualTasks, this);
        rvUsualTask.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 1, R.color._ffeeeeee));
        rvUsualTask.setAdapter(usualTaskAdapter);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == R.id.w_TaskCenter) {
            // A null reply leaves the default lists and banner untouched.
            userTask = (UserTask) msg.obj;//用户任务信息
            if (userTask != null) {
                if (userTask.getBanner() != null)
                    Glide.with(this).load(userTask.getBanner().webface).placeholder(R.drawable.icon_community_list).into(ivBanner);

                // The list objects handed to the adapters in setupLists are cleared and refilled
                // before the adapter is notified. A null or empty new-user list hides the whole
                // panel and its divider.
                if (userTask.getNewUserMission() != null && userTask.getNewUserMission().size() > 0) {
                    newUserTasks.clear();
                    newUserTasks.addAll(userTask.getNewUserMission());
                    newUserTaskAdapter.notifyDataSetChanged();
                    llNewUserTask.setVisibility(View.VISIBLE);
                    vDivider.setVisibility(View.VISIBLE);
                } else {
                    llNewUserTask.setVisibility(View.GONE);
                    vDivider.setVisibility(View.GONE);
                }

                // Daily tasks are replaced only by a non-empty reply; otherwise the current
                // entries, defaults or an earlier reply, stay.
                if (userTask.getDateMission() != null && userTask.getDateMission().size() > 0) {
                    usualTasks.clear();
                    usualTasks.addAll(userTask.getDateMission());
                    usualTaskAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreate.
        unbinder.unbind();
    }

    private void openIndexActivity() {
        // Opens the home screen on its book city tab and finishes this screen, so Back does not
        // return here.
        Intent intent = new Intent(this, IndexActivity.class);
        intent.putExtra("prop_mission", IndexActivity.TAB_BOOK_CITY);
        startActivity(intent);
        finish();
    }

    private void openBook(boolean beginRead) {
        // Rebuilds a BookInfo from the most recent reading history entry. beginRead chooses the
        // reader (true) or the book's detail page (false); with no history it falls back to the
        // book city tab, like openIndexActivity.
        BookHistory tempHistory = BookshelfManager.getInstance().getLatestHistory();
        if (tempHistory != null) {
            BookInfo book = new BookInfo();
            book.bookId = tempHistory.bookId;
            book.bookName = tempHistory.bookName;
            book.author = tempHistory.authorName;
            book.ftypeName = tempHistory.ftypeName;
            book.webface = tempHistory.imageUrl;
            book.currentMenuId = tempHistory.menuId;
            book.currentMenu = tempHistory.menuName;
            book.maxMenuId = tempHistory.maxMenuId;
            book.currentMenuId = tempHistory.menuId;
            book.wordsum = tempHistory.wordsum;
            if (beginRead) {
                Intent intent = new Intent(this, BookReadActivity.class);
                intent.putExtra("bookInfo", book);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
            } else {
                Intent intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra("bookInfo", book);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
            }
        } else {
            Intent intent = new Intent(this, IndexActivity.class);
            intent.putExtra("prop_mission", IndexActivity.TAB_BOOK_CITY);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.iv_banner)
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the banner is wired to this handler; clicks before the task data arrive are
        // ignored.
        if (viewId == R.id.iv_banner)
            if (userTask != null && userTask.getBanner() != null)
                FeaturedClickHandler.handleFeatured(this, userTask.getBanner(), false);
    }

    @Override
    public void onTaskAction(View v, final int action) {
        // Codes follow the order of newUserTaskTitles. Account info needs a login (otherwise the
        // login screen opens with request code C.R_LOGIN) and both user objects (otherwise a tip
        // toast shows). Codes 1 and 2 go to book city; 3 opens the sign result only when userExtra
        // is present.
        switch (action) {
            case 0://完善个人信息
                if (UserDao.isLogin(this)) {
                    if (user != null && userExtra != null) {
                        startActivity(MyAccountActivityAutoBundle.builder(user, userExtra).createIntent(this));
                    } else {
                        showToastResId(R.string.u_UserDataLoadTip);
                    }
                } else {
                    ReaderUtils.toLogin(this, C.R_LOGIN);
                }
                break;
            case 1://加入书架
                openIndexActivity();
                break;
            case 2:
                openIndexActivity();//首次阅读
                break;
            case 3:
                if (userExtra != null) {
                    startActivity(SignResultActivityAutoBundle.builder().userExtra(userExtra).build(this));
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                }
                break;
        }
    }

    @Override
    public void onTaskClick(View v, int action) {
        // Codes follow usualTaskTitles. Reading time (3) resumes the latest history book in the
        // reader, login (0) opens the SMS login screen, and sign (1) needs userExtra; codes 2 and
        // 4 to 8 open book city, and codes outside 0 to 8 do nothing.
        switch (action) {
            case 0://每日登陆
                startActivity(new Intent(this, LoginSMSActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case 1://每日签到
                if (userExtra != null) {
                    startActivity(SignResultActivityAutoBundle.builder().userExtra(userExtra).build(this));
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                }
                break;
            case 2://阅读书籍
                openIndexActivity();
                break;
            case 3://阅读时间
                openBook(true);
                break;
            case 4://推荐票
                openIndexActivity();
                break;
            case 5://评价作品
                openIndexActivity();
                break;
            case 6://写评论
                openIndexActivity();
                break;
            case 7://打赏
                openIndexActivity();
                break;
            case 8://分享书籍/应用
                openIndexActivity();
                break;
        }
    }
}
