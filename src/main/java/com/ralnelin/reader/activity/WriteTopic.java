/*
 * Screen for writing a topic post with a title and body, emoji panels, and, in topic mode, a popup
 * for choosing which topic to post under. Clicks on the two fields, the publish button and the
 * topic bar all go through onMenuClick, while the topic list load and the publish task report back
 * through onMessage. A layout change listener on the root tracks whether the soft keyboard is up,
 * and the flags it shares with onMenuClick decide when the topic popup may open, so it waits until
 * the keyboard or emoji panel has collapsed.
 */
package com.ralnelin.reader.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.TopicAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.TopicInfo;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.CommentPublishTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 写话题
 */
public class WriteTopic extends BaseActivity implements View.OnLayoutChangeListener {
    @BindView(R.id.vp_Panel) ViewPager vp_Panel;
    @BindView(R.id.rl_images) RelativeLayout rl_Panel;
    @BindView(R.id.commonToolbar) View commonToolbar;
    @BindView(R.id.ed_PublishTitle) EditText ed_PublishTitle;
    @BindView(R.id.ed_PublishContent) EditText ed_PublishContent;
    @BindView(R.id.topicPanel) LinearLayout topicPanel;
    @BindViews({ R.id.tvDefaultFace, R.id.tvYoMonkeyFace, R.id.tvTuZkiFace, R.id.tvRunAwayFace })
    View[] bottomBtns;
    @BindView(R.id.tvTopicName) TextView tvTopicName;
    @BindView(R.id.bottom_root) LinearLayout bottom_root;
    @BindView(R.id.rootPanel) LinearLayout rootPanel;

    /**
     * Snapshots of the two fields, taken when publish is pressed.
     */
    private String commentTitle, commentContent;
    /**
     * Starts empty, so showTopicPopup only shows a hint until the loaded list arrives in
     * onMessage.
     */
    private List<TopicInfo> topicList = new ArrayList<>();
    private TopicPopuWindow topicPopup;
    /**
     * Set by onLayoutChange when the root shrinks sharply and cleared when it grows back; while
     * true, a topic bar click defers the popup to a later layout change.
     */
    private boolean isKeyboardShowing;

    private int screenWidth = 0;
    /**
     * Minimum change in the root's bottom edge, in pixels, that counts as the keyboard opening or
     * closing; set in initKeyBoardListener.
     */
    private int keyboardHeightThreshold = 0;
    /**
     * Marks a pending topic bar click; onLayoutChange resets it at the end of every layout pass.
     */
    private boolean isRequestShowTopicPanel;

    public static final int TOPIC_REQUEST_CODE = 0x3ea;//写话题请求码
    public static final int TOPIC_WRITE_STATE = 10001;

    @AutoBundleField(required = false) public int contentLength;//内容长度，发布前用于校验
    @AutoBundleField(required = false) public String topicId;//选中的话题id
    @AutoBundleField public int writeState;//写作状态，等于TOPIC_WRITE_STATE时显示话题选择

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_topic);
        // Views must be bound and the AutoBundleField fields filled before initView, which uses
        // the views and reads writeState.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        initView();
    }

    private void initView() {
        initToolbar();
        initKeyBoardListener();
        // The title starts as the active field, so the body stays non-focusable until it is
        // tapped.
        switchFocus(ed_PublishTitle, ed_PublishContent);
        if (writeState == TOPIC_WRITE_STATE) {
            ViewUtils.visible(topicPanel);
            // Topics are fetched from the network only; the list is stored when onMessage receives
            // R.id.w_TopicList.
            loadTopics();
        }
    }

    private void loadTopics() {
        new LogicManager(handler, TopicInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.TopicListParam.class).putAll(RequestHelper.buildCommonParams()).execute();
    }

    protected void initToolbar() {
        ToolbarBuilder.with(this, commonToolbar)
                .setTitleSize(20)
                .setTitle(R.string.publish_topic)
                .build();
    }

    @OnClick({ R.id.ll_Publish, R.id.ed_PublishTitle, R.id.ed_PublishContent, R.id.topicPanel })
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ed_PublishTitle:
                switchFocus(ed_PublishTitle, ed_PublishContent);
                break;
            case R.id.ed_PublishContent:
                switchFocus(ed_PublishContent, ed_PublishTitle);
                break;
            case R.id.ll_Publish://发布
                commentContent = ed_PublishContent.getText().toString();
                commentTitle = ed_PublishTitle.getText().toString();
                // Checks run in order: a topic must be chosen, the title may not contain an emoji,
                // and then CommentHelper decides from the last publish time, the expected length
                // and the body; the publish task starts only when all of them pass.
                if (TextUtils.isEmpty(topicId)) {
                    showToastResId(R.string.select_topic);
                } else if (CommentHelper.containsFace(commentTitle)) {
                    showToastResId(R.string.topic_title_face_hint);
                } else if (CommentHelper.checkTopicPublishAllowed(this, BookDetailActivity.lastOpenTime, contentLength, commentContent)) {
                    Comment comment = new Comment();
                    comment.content = commentContent;
                    comment.commentTitle = commentTitle;
                    // The chosen topic id travels in the comment's bookId field.
                    comment.bookId = topicId;
                    new CommentPublishTask(handler, comment).execute();
                }
                break;
            case R.id.topicPanel:
                // Set before hiding the emoji panel, because hiding it changes the layout and
                // onLayoutChange then opens the popup.
                isRequestShowTopicPanel = true;
                if (rl_Panel.getVisibility() == View.VISIBLE) {//先隐藏表情面板
                    // Treating a visible emoji panel like an open keyboard stops the popup from
                    // showing right away; it opens once the panel has collapsed.
                    isKeyboardShowing = true;
                }
                CommentHelper.hideFacePanel(this);
                if (!isKeyboardShowing) showTopicPopup();
                break;
        }
    }

    @Override public void onMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_CommentPublish://自己发布的评论返回结果
                // A null result counts as a failure; a result with success false shows its own
                // content text instead.
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        showToastResId(R.string.comment_publish_success);
                        // Resetting lastOpenTime records this publish for the next CommentHelper
                        // check.
                        BookDetailActivity.lastOpenTime = System.currentTimeMillis();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(result.content);
                    }
                } else {
                    showToastResId(R.string.comment_publish_fail);
                }
                break;
            case R.id.w_TopicList:
                topicList = ReaderUtils.getListData(msg);
                break;
        }
    }

    /**
     * Makes enable the only focusable field and points the input setup and emoji panels at it.
     * Because the other field is not focusable in touch mode, a tap on it fires a click instead of
     * taking focus, and onMenuClick then swaps the roles.
     */
    private void switchFocus(EditText enable, EditText disable) {
        disable.setFocusableInTouchMode(false);
        disable.setFocusable(false);
        disable.clearFocus();
        enable.setFocusableInTouchMode(true);
        enable.setFocusable(true);
        enable.requestFocus();
        CommentHelper.hideFacePanel(this);
        CommentHelper.setupPublishInput(this, true, enable);
        CommentHelper.setupFacePanels(this, vp_Panel, bottomBtns, enable);
    }

    /**
     * 设置一个屏占比容错值，布局高度变化大于这个值才认为是键盘拉起或收起。
     */
    private void initKeyBoardListener() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        // For a screen 1080 pixels wide the threshold is 360 pixels; width, not height, is the
        // base.
        keyboardHeightThreshold = screenWidth / 3;
        rootPanel.addOnLayoutChangeListener(this);
    }

    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Every branch needs both bottoms non-zero, which skips the first layout pass. Example
        // with a threshold of 360: a bottom going from 1920 to 1200 drops by 720, so the keyboard
        // is up; going from 1200 back to 1920 means it closed.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardHeightThreshold)) {//上拉键盘
            isKeyboardShowing = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardHeightThreshold)) {//下拉键盘
            isKeyboardShowing = false;
            // A pending topic click opens the popup once the keyboard is down; without one, any
            // open popup is dismissed.
            if (isRequestShowTopicPanel) showTopicPopup();
            if (topicPopup != null && !isRequestShowTopicPanel) {
                topicPopup.dismiss();
            }
        } else if (rl_Panel.getVisibility() == View.GONE && isRequestShowTopicPanel) {//表情面板已收起时点击话题
            // No large size change, but the emoji panel is gone: the click has just hidden the
            // panel, so the popup opens now.
            isKeyboardShowing = false;
            showTopicPopup();
        }
        // Reset on every pass so an old click cannot open the popup on a later layout change.
        isRequestShowTopicPanel = false;
    }

    private void showTopicPopup() {
        // A new popup is built on each call, so it is given the current topicList.
        if (topicList.isEmpty()) {
            showToastResId(R.string.no_topic_hint);
        } else {
            topicPopup = new TopicPopuWindow();
            topicPopup.showUp(bottom_root);
        }
    }

    /**
     * Popup listing topics above the bottom bar; picking one sets the shown topic name and
     * topicId, which publish requires.
     */
    public class TopicPopuWindow extends PopupWindow implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

        private View contentView;
        private TopicAdapter adapter;
        private int width, height;

        @BindView(R.id.rv_topic) RecyclerView rv_topic;

        public TopicPopuWindow() {
            contentView = LayoutInflater.from(WriteTopic.this).inflate(R.layout.popuwindow_topic, null);
            setContentView(contentView);
            ButterKnife.bind(this, contentView);
            initWindow();
        }

        private void initWindow() {
            // A non-null background together with outside touch lets taps outside the popup
            // dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            rv_topic.setLayoutManager(new LinearLayoutManager(WriteTopic.this));
            adapter = new TopicAdapter(WriteTopic.this, topicList);
            adapter.setOnRecyclerViewItemClickListener(this);
            rv_topic.addItemDecoration(new RecycleViewDivider(
                    WriteTopic.this, LinearLayout.HORIZONTAL,
                    getResources().getDimensionPixelOffset(R.dimen.dp_1),
                    R.color._e9e9e9));
            rv_topic.setAdapter(adapter);

            // Measuring with unspecified specs gives the wrap-content size before the popup is
            // shown, which showUp needs for its offsets.
            contentView.measure(0, 0);
            height = contentView.getMeasuredHeight();
            width = contentView.getMeasuredWidth();
        }

        public void showUp(View view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Puts the popup's bottom edge on the anchor's top and its centre on the anchor's left
            // edge. Example: an anchor at (40, 1700) and a 300 by 500 popup give (-110, 1200).
            showAtLocation(view, Gravity.NO_GRAVITY, location[0] - width / 2, location[1] - height);
        }

        @Override public void onItemClick(View view, int position) {
            // position indexes topicList, the list the adapter was built with.
            TopicInfo topicInfo = topicList.get(position);
            tvTopicName.setText(topicInfo.getTopicName());
            topicId = topicInfo.getCommentRid();
            this.dismiss();
        }
    }
}
