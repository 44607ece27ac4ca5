/*
 * Shows a feedback conversation as a list, posts typed text, uploads picked images and opens a
 * tapped image full screen. Requests go out through LogicManager bound to the inherited handler.
 * Replies come back to onMessage as R.id.w_AuthorMsgFeedback (the list) or
 * R.id.w_AuthorMsgFeedbackAddmsg (the result of a post). While a post is in flight the publish
 * button is disabled. Its reply enables the button again and then either appends the text locally
 * on success or puts it back in the input on failure. A publish click for which
 * ReaderUtils.isWithinRateLimit(1000, 5) is true also sends a device description, either at once
 * or after the pending reply.
 */
package com.ralnelin.reader.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BaseActivity;
import com.ralnelin.reader.activity.FeedBackBigImageActivity;
import com.ralnelin.reader.adapter.FeedBackRecycleAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.FeedbackImageUploadTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentAuthorFeedBack extends BaseFragment implements FeedBackRecycleAdapter.OnContentClickListener
{
    /**
     * Request code for the image picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CODE_IMAGE = 6;
    private Unbinder unbinder;
    private FeedBackRecycleAdapter adapter;
    private List<Feedback> feedbackList = new ArrayList<>();
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @BindView(R.id.iv_InputSwitch)
    ImageView ivInputSwitch;

    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;

    @BindView(R.id.ll_Publish)
    LinearLayout ll_Publish;

    /**
     * 表情面板
     */
    @BindView(R.id.vp_FacePanel)
    ViewPager vp_FacePanel;

    /**
     * 表情点点列表
     */
    @BindView(R.id.ll_FacePanelDotList)
    LinearLayout ll_FacePanelDotList;

    /**
     * Text of the post in flight. The success reply appends it locally, and a failure puts it back
     * into the input.
     */
    private String publishContent;
    //待发布的反馈成功后再发送设备信息
    private boolean postDevInfoNext;
    //键盘首次弹出时是否自动滚动到底部
    private boolean autoScrollPending = true;
    //是否第一次加载数据
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_author_feedback, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs after onCreateView has bound the views that setupKeyboardLayout uses.
        setupKeyboardLayout();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean invokedByLifecycle)
    {
        super.onVisibilityChanged(isVisibleToUser, invokedByLifecycle);
        // The first visibility change only clears firstLoad, because the initial fetch comes from
        // loadData; each later change reloads the list.
        if (isVisibleToUser && !firstLoad)
        {
            loadFeedbackList();
        }
        firstLoad = false;
    }

    private void setupKeyboardLayout()
    {
        CommentHelper.setupInputPanelRecycler(getActivity(), rvContent);
        CommentHelper.setupFacePager(getActivity(), ed_PublishContent, vp_FacePanel, ll_FacePanelDotList);
        // This fires on every layout pass, but autoScrollToBottom scrolls only once.
        rvContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> autoScrollToBottom());
    }

    /**
     * 自动滚动至底部
     */
    private void autoScrollToBottom()
    {
        // A root view taller than the list by more than 100 pixels is taken to mean the keyboard
        // is open. For example, a root of 1920 with a list of 1000 scrolls, while a list of 1850
        // does not. Clearing autoScrollPending stops any later keyboard opening from scrolling.
        if (rvContent.getRootView().getHeight() - rvContent.getHeight() > 100//键盘弹出
                && adapter != null && adapter.getItemCount() > 0//adapter有数据
                && autoScrollPending)
        {
            rvContent.smoothScrollToPosition(adapter.getItemCount() - 1);
            autoScrollPending = false;
        }

    }

    @Override
    protected void loadData()
    {
        loadFeedbackList();
    }

    public boolean checkContentNotEmpty()
    {
        // Also stores the text in publishContent, which publish and the reply handling rely on.
        publishContent = ed_PublishContent.getText().toString();
        if (StringUtils.isEmpty(publishContent))
        {
            showToastRes(R.string.search_no_input);
            return false;
        }
        return true;
    }

    public void publish()
    {
        if (checkContentNotEmpty())
        {
            //发布结果回来之前禁止点击
            ed_PublishContent.setText("");
            ll_Publish.setEnabled(false);
            // The reply is posted to the inherited handler and handled in onMessage under
            // w_AuthorMsgFeedbackAddmsg.
            LogicManager logicManager = new LogicManager(handler, Result.class,
                    LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK);
            // Content is URL-encoded as UTF-8. If encoding throws, execute() is never reached and
            // nothing is sent.
            try
            {
                logicManager.fromParam(MyParam.AuthorMsgFeedbackAddMsgParam.class)
                        .putAll(RequestHelper.buildCommonParams())
                        .put("encryptId", UserDao.getEncryptId())
                        .put("content", URLEncoder.encode(publishContent, "utf-8"))
                        .put("type", Integer.valueOf(2))
                        .execute();
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

        }
    }

    private void loadFeedbackList()
    {
        LogicManager logicManager = new LogicManager(handler, Feedback.class,
                LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        logicManager.fromParam(MyParam.AuthorMsgFeedbackParam.class)
                .putAll(RequestHelper.buildCommonParams())
                .put("encryptId", UserDao.getEncryptId())
                .put("type", "")
                .execute();
    }

    @Override
    public void onMessage(Message msg)
    {
        // rvContent becomes null once the view is unbound, so replies that arrive after the view
        // is destroyed are ignored.
        if (rvContent == null)
        {
            return;
        }
        switch (msg.what)
        {
            case R.id.w_AuthorMsgFeedback:
                if (msg.obj != null)
                {
                    // A null payload keeps the current entries but still refreshes, and the first
                    // refresh creates the adapter.
                    feedbackList.clear();
                    feedbackList.addAll((List) msg.obj);
                }
                refreshAdapter();
                break;
            case R.id.w_AuthorMsgFeedbackAddmsg:
                //重新打开发布按钮
                ll_Publish.setEnabled(true);
                // The flag is read and cleared first. On success the queued device description is
                // posted once; on failure or a non-Result reply it is dropped.
                boolean sendDevInfo = postDevInfoNext;
                postDevInfoNext = false;
                if (msg.obj instanceof Result)
                {
                    Result result = (Result) msg.obj;
                    if (result.success)
                    {
                        // publishContent still holds the text that was sent, because it is only
                        // reread on the next publish.
                        addLocalFeedback(publishContent);
                        if (sendDevInfo)
                        {
                            // publish reads its text from the input, so the description has to be
                            // placed there first.
                            ed_PublishContent.setText(DeviceUtil.describeDevice(getActivity()));
                            publish();
                        }
                    } else
                    {
                        setPublishContent(publishContent);
                        showToast(result.errorMsg);
                    }
                } else
                {
                    setPublishContent(publishContent);
                    showToastRes(R.string.feedback_failed);
                }

                break;
        }
    }

    public void addLocalFeedback(String publishContent)
    {
        Feedback feedback = new Feedback();
        feedback.content = publishContent;
        feedback.type = 1;
        // The entry is added only to the local list; the next list load replaces feedbackList with
        // the server's copy.
        feedbackList.add(feedback);
        refreshAdapter();
    }

    private void refreshAdapter()
    {
        // The adapter and layout manager are created on the first refresh, which comes from either
        // a list reply or a local post.
        if (adapter == null)
        {
            adapter = new FeedBackRecycleAdapter(getActivity(), feedbackList, this);
            adapter.openLoadAnimation();
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvContent.setAdapter(adapter);
        } else
        {
            adapter.notifyDataSetChanged();
        }
        if (adapter.getItemCount() > 0)
        {
            // Scrolls to the newest entry, which sits at the end of the list.
            rvContent.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @OnClick(
            {
                    R.id.ll_Publish,
                    R.id.iv_photo})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_photo:
                String[] permissions = {Manifest.permission.CAMERA};
                ((BaseActivity) getActivity()).checkPermissions(permissions, new BaseActivity.PermissionCallback()
                {
                    @Override
                    public void onGranted()
                    {
                        // Opens the Matisse picker for up to 9 images, with camera capture through
                        // the app's provider authority. Its result is expected in onActivityResult
                        // under REQUEST_CODE_IMAGE.
                        Matisse.from(getActivity())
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
                    public void onDenied()
                    {
                        showToast(getString(R.string.dialog_Permission_Message));
                    }
                });
                break;
            case R.id.ll_Publish:
                // The typed text is posted first. If isWithinRateLimit(1000, 5) then holds, a
                // device description follows. For example, with text typed, publish has disabled
                // the button, so postDevInfoNext defers the description until the reply; with an
                // empty input the button stays enabled and the description is posted at once.
                publish();
                if (ReaderUtils.isWithinRateLimit(1000, 5))
                {
                    if (ll_Publish.isEnabled())
                    {
                        ed_PublishContent.setText(DeviceUtil.describeDevice(getActivity()));
                        publish();
                    } else
                    {
                        postDevInfoNext = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        List<File> files = new ArrayList<>();
        // Each chosen path becomes a File, and all of them go in one FeedbackImageUploadTask bound
        // to the handler.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE)
        {
            List<String> paths = Matisse.obtainPathResult(data);
            Matisse.obtainResult(data);
            for (String path : paths)
            {
                files.add(FileUtils.toFile(path));
            }
            FeedbackImageUploadTask imageUploadTask = new FeedbackImageUploadTask(
                    getActivity(), handler, files, "");
            imageUploadTask.execute();
        }
    }

    @Override
    public void onContentClick(View v, String value)
    {
        // The tapped view is shared into the transition under the feedback string's name, and the
        // image value travels as the "img" extra.
        Intent intent = new Intent(getActivity(), FeedBackBigImageActivity.class);
        intent.putExtra("img", value);
        startActivity(intent, ActivityOptionsCompat
                .makeSceneTransitionAnimation(getActivity(), v, getString(R.string.feedback)).toBundle());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding clears the view fields, and onMessage's null check on rvContent depends on
        // that.
        unbinder.unbind();
    }

    public void setPublishContent(String content)
    {
        this.ed_PublishContent.setText(content);
        // Puts the cursor at the end of the restored text.
        this.ed_PublishContent.setSelection(ed_PublishContent.length());
    }
}
