/*
 * Shows a feedback conversation and lets the user post text, device info and images into it.
 * onCreate binds views, reads the "id" and "isFromLogout" extras, then loadFeedbacks starts a list
 * task chosen by login state; every task result returns through onMessage, which fills the shared
 * feedbacks list and calls refreshList. Posting goes through validateInput, which stores the text
 * in inputContent, and the result handler reads inputContent back to append it or restore it into
 * the box. A disabled ll_Publish marks a post in flight, and postDevInfoNext queues a device-info
 * post until that post's result arrives.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.FeedBackRecycleAdapter;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.FeedbackImageUploadTask;
import com.ralnelin.reader.logic.AddFeedbackTask;
import com.ralnelin.reader.logic.FeedbackListTask;
import com.ralnelin.reader.logic.ImeiFeedbackListTask;
import com.ralnelin.reader.logic.AddImeiFeedbackTask;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedBackActivity extends BaseActivity implements FeedBackRecycleAdapter.OnContentClickListener {
    /**
     * Request code passed to Matisse's forResult; onActivityResult uploads only when it sees this
     * same value.
     */
    private final static int REQUEST_CODE_IMAGE = 6;
    /**
     * Created by the first refreshList call, so it stays null until a list result or a local
     * message arrives; scrollToLastOnKeyboardShow checks for that.
     */
    private FeedBackRecycleAdapter adapter;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_DevPanel)
    protected View ll_DevPanel;
    @BindView(R.id.tv_Info)
    protected TextView tv_Info;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @BindView(R.id.iv_InputSwitch)
    ImageView ivInputSwitch;
    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;
    @BindView(R.id.ll_Publish)
    LinearLayout ll_Publish;

    @BindView(R.id.vp_FacePanel)
    ViewPager vp_FacePanel;
    @BindView(R.id.ll_FacePanelDotList)
    LinearLayout ll_FacePanelDotList;

    /**
     * Feedback id from the "id" extra; loadFeedbacks turns null into an empty string before
     * passing it to a list task, and the image upload also receives it.
     */
    private String feedbackId ;
    /**
     * When true, each full list result publishes the logout reply text automatically.
     */
    private boolean fromLogout ;
    /**
     * Backing list shared with the adapter: list results replace its contents, addMessage appends,
     * and the adapter sees both through notifyDataSetChanged.
     */
    private List<Feedback> feedbacks = new ArrayList<>();
    /**
     * Text captured by validateInput for the post in flight; the publish result reads it to add or
     * restore that text, so it must stay unchanged until the result arrives.
     */
    private String inputContent;
    /**
     * Set when the device info is to be posted once the pending post has succeeded.
     */
    private boolean postDevInfoNext;

    //用于监听键盘显示与隐藏时自动滚动列表
    private boolean autoScroll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initViews();
        loadFeedbacks();
    }

    private void initViews() {
        feedbackId = getIntent().getStringExtra("id");//获取反馈id
        fromLogout = getIntent().getBooleanExtra("isFromLogout",false);
        //设置头部
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.feedback).build();
        //设置回复内容
        CommentHelper.setupInputPanelRecycler(this, rvContent);
        //设置表情
        CommentHelper.setupFacePager(this, ed_PublishContent, vp_FacePanel, ll_FacePanelDotList);
        //监听键盘弹出隐藏
        rvContent.getViewTreeObserver().addOnGlobalLayoutListener(this::scrollToLastOnKeyboardShow);
        ViewUtils.setTitleClickListener(this, this::toggleDevPanel, true);
    }

    private void scrollToLastOnKeyboardShow() {
        // Compares root and list heights. For example, root 1920 and list 1100 gives 820, which is
        // above 100, so the list scrolls to its last item. With no adapter, an empty list or
        // autoScroll false, nothing happens.
        int heightDiff = rvContent.getRootView().getHeight() - rvContent.getHeight();
        if (heightDiff > 100 && adapter != null && adapter.getItemCount() > 0 && autoScroll) {
            rvContent.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Shows or hides the device panel, sets the log flag to true and refreshes the device text in
     * tv_Info.
     */
    private void toggleDevPanel(View view) {
        ViewUtils.visibilityToggle(ll_DevPanel);
        LogUtils.showLog = true;
        showToast("log show:" + LogUtils.showLog);
        updateInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateInfo();
    }

    private void loadFeedbacks() {
        // An absent extra becomes an empty string, so the list tasks never receive null.
        if (feedbackId == null)
            feedbackId = "";
        // Logged-in users load through FeedbackListTask, otherwise ImeiFeedbackListTask runs; both
        // post back to this activity's handler.
        if (UserDao.isLogin(this)) {
            new FeedbackListTask(getHandler(), feedbackId).execute();
        } else {
            new ImeiFeedbackListTask(getHandler(), feedbackId).execute();
        }
    }

    public void publishFeedback() {
        // Nothing is sent on empty input. Otherwise the box is cleared and ll_Publish is disabled
        // until the result message re-enables it, which is how onClick tells that a post is in
        // flight.
        if (validateInput()) {
            ed_PublishContent.setText("");
            ll_Publish.setEnabled(false);
            if (UserDao.isLogin(this)) {
                new AddFeedbackTask(this, getHandler(), inputContent, 2).execute();
            } else {
                new AddImeiFeedbackTask(this, getHandler(), inputContent, 2).execute();
            }
        }
    }

    public boolean validateInput() {
        // Stores the text even when it is empty, so inputContent always holds the latest attempt.
        inputContent = ed_PublishContent.getText().toString();
        if (StringUtils.isEmpty(inputContent)) {
            showToastResId(R.string.search_no_input);
            return false;
        }
        return true;
    }

    private void refreshList() {
        // The first call builds the adapter around feedbacks and attaches it with a layout
        // manager; later calls only notify, since the adapter already holds the same list.
        if (adapter == null) {
            adapter = new FeedBackRecycleAdapter(this, feedbacks, this);
            adapter.openLoadAnimation();
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Scrolls to the newest entry after every refresh; for example, 5 items scroll to position
        // 4.
        if (adapter.getItemCount() > 0) {
            rvContent.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void setInputText(String content) {
        ed_PublishContent.setText(content);
        // Moves the cursor to the end of the restored text.
        ed_PublishContent.setSelection(ed_PublishContent.length());
    }

    public void addMessage(String msg) {
        Feedback feedback = new Feedback();
        feedback.content = msg;
        // Type 1 is set on every locally added entry, both posted text and each uploaded image
        // entry.
        feedback.type = 1;
        feedbacks.add(feedback);
        refreshList();
    }

    private void updateInfo() {
        // Calls ReaderUtils.updateDevInfo before describing the device, then shows the description
        // in the dev panel.
        ReaderUtils.updateDevInfo(this);
        String info = DeviceUtil.describeDevice(this);
        tv_Info.setText(info);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case FeedbackListTask.MSG_FEEDBACK_LIST:
                // A null result keeps the current entries but still refreshes the list.
                if (msg.obj != null) {
                    feedbacks.clear();
                    feedbacks.addAll((List<Feedback>) msg.obj);
                }
                // After a full list load on the logout path, the logout reply is put into the box
                // and published. fromLogout stays true, so this runs on every full list result.
                if (fromLogout) {
                    ed_PublishContent.setText(R.string.logout_user_reply);
                    publishFeedback();
                }
                refreshList();
                break;
            case FeedbackListTask.MSG_FEEDBACK_LIST_CACHED:
                // Cached results replace the list the same way as full ones, but never trigger the
                // logout reply.
                if (msg.obj != null) {
                    feedbacks.clear();
                    feedbacks.addAll((List<Feedback>) msg.obj);
                }
                refreshList();
                break;
            case 31001:
                // Re-enabled on every outcome so the user can post again; the queued device-info
                // flag is read and cleared first, so it applies to this result only.
                ll_Publish.setEnabled(true);
                boolean sendDevInfo = postDevInfoNext;
                postDevInfoNext = false;
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        addMessage(inputContent);
                        // The queued device info is posted only after the user's text succeeded;
                        // on failure the flag has already been cleared, so it is dropped.
                        if (sendDevInfo) {
                            ed_PublishContent.setText(DeviceUtil.describeDevice(this));
                            publishFeedback();
                        }
                    } else {
                        // On failure the sent text goes back into the box with the cursor at its
                        // end.
                        setInputText(inputContent);
                        showToast(result.errorMsg);
                    }
                } else {
                    setInputText(inputContent);
                    showToastResId(R.string.feedback_failed);
                }
                break;

            case ImeiFeedbackListTask.MSG_IMEI_FEEDBACK_LIST:
                if (msg.obj != null) {
                    feedbacks.clear();
                    feedbacks.addAll((List<Feedback>) msg.obj);
                }
                refreshList();
                break;
            case R.id.w_FeedBackImg:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        try {
                            // result.content is parsed as a JSON array of strings, each added as
                            // its own message; a parse error stops at the failing element, and
                            // earlier elements stay added.
                            JSONArray jsonArray = new JSONArray(result.content);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                addMessage(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.feedback_failed);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard(this);
    }

    @OnClick({R.id.ll_Publish, R.id.iv_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_Publish:
                publishFeedback();
                // When ReaderUtils.isWithinRateLimit(1000, 5) holds, the device info from the dev
                // panel is posted as a second feedback once the user's text has been accepted.
                if (ReaderUtils.isWithinRateLimit(1000, 5)) {
                    // An enabled button means publishFeedback above started no post because the
                    // input was empty, so the device info goes out at once; otherwise it waits for
                    // that post's result.
                    if (ll_Publish.isEnabled()) {
                        ed_PublishContent.setText(DeviceUtil.describeDevice(this));
                        publishFeedback();
                    } else {
                        postDevInfoNext = true;
                    }
                }
                break;
            case R.id.iv_photo:
                checkPermissions(new String[]{"android.permission.CAMERA"}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Opens the Matisse picker for up to 9 images with camera capture through
                        // the given provider authority; the picked paths return to
                        // onActivityResult under REQUEST_CODE_IMAGE.
                        Matisse.from(FeedBackActivity.this)
                                .choose(MimeType.ofImage(), true)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "com.ralnelin.reader.provider"))
                                .countable(true)
                                .maxSelectable(9)
                                .restrictOrientation(-1)
                                .thumbnailScale(0.85f)
                                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                .theme(R.style.Matisse_Zhihu)
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onDenied() {
                        showToast(getString(R.string.dialog_Permission_Message));
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<File> photos = new ArrayList<File>();
        // Only a successful pick is handled: each path becomes a File, and all files go to one
        // upload task together with feedbackId.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    List<String> paths = Matisse.obtainPathResult(data);
                    Matisse.obtainResult(data);
                    for (String path : paths) {
                        photos.add(FileUtils.toFile(path));
                    }
                    new FeedbackImageUploadTask(this, handler, photos, feedbackId).execute();
                    break;
            }
        }
    }

    @Override
    public void onContentClick(View view, String url) {
        // Opens the full-size viewer with the clicked URL under "img", which
        // FeedBackBigImageActivity reads, using a shared-element transition named by the feedback
        // string.
        Intent intent = new Intent(this, FeedBackBigImageActivity.class);
        intent.putExtra("img", url);
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, getString(R.string.feedback)).toBundle());
    }
}
