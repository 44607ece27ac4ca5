package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.APPSettingActivity;
import com.ralnelin.reader.activity.AccountManagerActivity;
import com.ralnelin.reader.activity.AuthorAgreementActivity;
import com.ralnelin.reader.activity.AuthorHomeActivity;
import com.ralnelin.reader.activity.FeedBackActivity;
import com.ralnelin.reader.activity.FeedBackQuestionActivity;
import com.ralnelin.reader.activity.GiveCoinActivity;
import com.ralnelin.reader.activity.HelpActivity;
import com.ralnelin.reader.activity.IntegralActivity;
import com.ralnelin.reader.activity.LoginSMSActivity;
import com.ralnelin.reader.activity.MessageManagerActivityAutoBundle;
import com.ralnelin.reader.activity.PropStoreActivity;
import com.ralnelin.reader.activity.TaskCenterActivity;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.been.UserPrompt;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.FeedbackTipsTask;
import com.ralnelin.reader.logic.ImeiFeedbackTipsTask;
import com.ralnelin.reader.logic.PasswordLoginTask;
import com.ralnelin.reader.logic.RedPointTask;
import com.ralnelin.reader.logic.UserPromptTask;
import com.ralnelin.reader.logic.WatchAdGoldTask;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.ShapedImageView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的页面
 */

public class FragmentUser extends BaseFragment {

    @BindView(R.id.user_toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_info_rl)
    RelativeLayout userInfoRl;//用户信息面板
    @BindView(R.id.user_face)
    ShapedImageView userFace;//用户头像
    @BindView(R.id.user_name_tv)
    TextView userNameTv;//用户昵称
    @BindView(R.id.user_greetings)
    TextView userGreetings;//用户格言
    @BindView(R.id.user_more_iv)
    ImageView userMoreIv;//展开
    @BindView(R.id.tv_user_login)
    TextView tvUserLogin;//立即登录
    @BindView(R.id.tv_cool_coin)
    TextView tvCoolCoin;//酷币余额
    @BindView(R.id.tv_gold)
    TextView tvGold;//金币余额
    @BindView(R.id.tv_diss_ticket)
    TextView tvDissTicket;//神秘彩蛋
    @BindView(R.id.tv_recomment_ticket)
    TextView tvRecommentTicket;//推荐票
    @BindView(R.id.tv_integration)
    TextView tvIntegration;//积分
    @BindView(R.id.sb_vip)
    SeekBar seekBarVip;
    @BindView(R.id.tv_current_vip)
    TextView tvCurrentVip;
    @BindView(R.id.iv_prompt_dot)
    ImageView ivFeedbackPoint;//反馈红点提示
    @BindView(R.id.tv_next_vip)
    TextView tvNextVip;

    private int signCount = 0;

    private Activity activity2;
    private Unbinder unbinder;
    private View rootView;
    private User user;
    private UserExtra userExtra;
    private String loginState;//登录状态

    private Gson gson = new Gson();
    private List<Featured> featuredList = new ArrayList<>();
    private ImageLoader imageLoader2;//用户头像加载对象
    private DisplayOptions avatarOptions, defaultOptions;

    private MenuItem noticeMenuItem;//顶部消息按钮
    private boolean hasNewMessage;//是否有新消息
    private boolean feedbackPointShown;//是否显示了反馈红点
    private int vipGap;
    private NoticeListener noticeListener;//通知有新消息监听器
    private UserPrompt userPrompt;//用户消息提示对象

    @BindView(R.id.rl_Writing)
    RelativeLayout rlWriting;//写作
    @BindView(R.id.rl_rask)
    RelativeLayout rlRask;//任务
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;//帮助中心
    @BindView(R.id.tv_Recharge_Tip)
    TextView tvRechargeTip;//充值提示
    @BindView(R.id.tv_sign_task)
    TextView tvSignTask;//签到任务

    private int adRewardCount = 0;
    long currentTime = 0;
    long lastClickTime = 0;
    int clickIntervalMs = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity2 is set in onAttach, which runs before onCreate, so the loader gets the host
        // activity here.
        imageLoader2 = ImageLoader.getInstance(activity2);
        avatarOptions = new DisplayOptions();
        avatarOptions.setAnimation((Animation) null);
        avatarOptions.setAnimationType(1);
        avatarOptions.setLoadingBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_icon_normal));
        avatarOptions.setLoadFailedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_icon_normal));

        defaultOptions = new DisplayOptions();
        defaultOptions.setAnimation((Animation) null);
        defaultOptions.setAnimationType(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
    }

    @Override
    protected void loadData() {

    }


    /**
     * 设置toolbar
     */
    private void setupToolbar() {
        setHasOptionsMenu(true);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        //设置导航图标
        toolbar.setNavigationIcon(R.drawable.user_icon_settings);//替换返回箭头
        //设置导航图标的点击事件，注意该方法要在setSupport方法之后调用
        toolbar.setNavigationOnClickListener((view) -> {
            openSettings(view);
        });

        //使SeekBar不可点击
        seekBarVip.setOnTouchListener((view, event) -> consumeTouch(view, event));
    }

    //打开设置
    private void openSettings(View view) {
        ReaderUtils.openActivity(getActivity(), APPSettingActivity.class);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onResume, when the views are not ready. onResume does the
        // same refresh for the case where the page is already visible when it resumes.
        if (isResumed() && isVisibleToUser) {//在onResume方法之前setUserVisibleHint可能被调用
            refreshUserData();
            //刷新下数据
            UserDao.getUser(activity2);
        }
    }

    private RewardVideoAD rewardVideoAd;
    private boolean adLoaded, showAdPending;

    private void loadRewardAd(String ADSID) {
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(getActivity(), ADSID, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // A tap that came before loading finished is remembered in showAdPending. The
                    // video is shown as soon as it arrives, and the pending request is used up
                    // once.
                    adLoaded = true;
                    if (showAdPending) {
                        rewardVideoAd.showAD();
                        showAdPending = false;
                    }
                }

                @Override
                public void onADShow() {
                }

                @Override
                public void onADExpose() {
                    // Once a video is exposed it cannot be shown again. Clearing the flag makes
                    // the next tap load a new one.
                    adLoaded = false;
                }

                @Override
                public void onReward() {
                    // A reward is reported only while fewer than 5 have been counted. After each
                    // reward the next video starts loading, so a later tap can show it at once.
                    if (adRewardCount < 5)
                        reportReward(2);
                    adLoaded = false;
                    loadRewardAd("YOUR_REWARD_VIDEO_POS_ID");
                }

                @Override
                public void onError(AdError adError) {
                    showToast(adError.getErrorMsg() + "");
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onADClose() {
                }

                @Override
                public void onVideoComplete() {
                }
            }, false);
        }
        // An already loaded video is not fetched again. This keeps repeated calls from replacing a
        // video that is ready to show.
        if (!adLoaded)
            rewardVideoAd.loadAD();
    }

    private void reportReward(int rewardCount) {
        new WatchAdGoldTask(handler, rewardCount).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            refreshUserData();

            // The flag is cleared the first time the page is seen after it was set.
            if (PrefsUtil.getBoolean(activity2, C.SP_SIGN_MISSION_IS_LOGIN, false)) {
                PrefsUtil.putBoolean(activity2, C.SP_SIGN_MISSION_IS_LOGIN, false);
            }

            //刷新下数据
            UserDao.getUser(activity2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            activity2 = (Activity) context;
        }

        try {
            // The host activity is expected to implement NoticeListener. A host that does not
            // leaves noticeListener unset.
            noticeListener = (NoticeListener) context;
        } catch (ClassCastException cce) {
        }
    }

    /**
     * 改变顶部通知按钮图标
     *
     * @param hasNew 是否有更新
     */
    private void updateNoticeIcon(boolean hasNew) {
        if (hasNew) {
            noticeMenuItem.setIcon(R.drawable.user_icon_notice_new);
            noticeListener.onNoticeStateChanged(true);
        } else {
            noticeMenuItem.setIcon(R.drawable.user_icon_notice_normal);
            noticeListener.onNoticeStateChanged(false);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_CollectFeatureFloat:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        String localRedPoint = FileUtils.readFile(AppConfig.ROOT_DIR + "/user/redpoint.txt");
                        // The stored count and the server count are compared to decide the message
                        // dot. Line breaks are stripped before parsing, and a missing or empty
                        // file counts as 0. For example, a file holding "12\n" against a server
                        // value of "15" gives 12 < 15, so the dot shows. Both values are parsed as
                        // int, so they must be plain integer text.
                        long prevRedPoint = TextUtils.isEmpty(localRedPoint) ? 0 : Integer.parseInt(localRedPoint.replaceAll("\r|\n", ""));
                        long afterRedPoint = Integer.parseInt(result.content);

                        //比较接口返回的数据跟上次读取的数据差异
                        if (prevRedPoint < afterRedPoint) {
                            //有红点
                            hasNewMessage = true;
                            updateNoticeIcon(true);
                        } else {
                            boolean replayPoint = PrefsUtil.getBoolean(activity2, "USER_CONFIG", "MESSAGE_REPLAY_POINT", false);
                            boolean noticePoint = PrefsUtil.getBoolean(activity2, "USER_CONFIG", "MESSAGE_NOTICE_POINT", false);
                            boolean systemPoint = PrefsUtil.getBoolean(activity2, "USER_CONFIG", "MESSAGE_SYSTEM_POINT", false);
                            if (replayPoint || noticePoint || systemPoint) {
                                hasNewMessage = true;
                                updateNoticeIcon(true);
                            } else {
                                hasNewMessage = false;
                                //有反馈红点
                                if (feedbackPointShown) {
                                    noticeListener.onNoticeStateChanged(true);
                                } else {
                                    //无反馈红点
                                    updateNoticeIcon(false);
                                }
                            }
                        }
                    } else {
                        updateNoticeIcon(false);
                    }
                }
                break;

            case R.id.w_FeedbackRedPoint_no_user:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        feedbackPointShown = true;
                        ivFeedbackPoint.setVisibility(View.VISIBLE);
                        noticeListener.onNoticeStateChanged(true);
                    } else {
                        feedbackPointShown = false;
                        ivFeedbackPoint.setVisibility(View.GONE);
                        if (hasNewMessage) {
                            noticeListener.onNoticeStateChanged(true);
                        } else {
                            noticeListener.onNoticeStateChanged(false);
                        }
                    }
                }
                break;

            case R.id.w_FeedbackRedPoint:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        feedbackPointShown = true;
                        ivFeedbackPoint.setVisibility(View.VISIBLE);
                        noticeListener.onNoticeStateChanged(true);
                    } else {
                        feedbackPointShown = false;
                        ivFeedbackPoint.setVisibility(View.GONE);
                        if (hasNewMessage) {
                            noticeListener.onNoticeStateChanged(true);
                        } else {
                            noticeListener.onNoticeStateChanged(false);
                        }
                    }
                }
                break;

            case R.id.w_UserLoginSuccess:
                user = (User) msg.obj;
                showLoggedInState();
                break;

            case R.id.w_UserLoginSuccessExtra:
                if (msg.obj instanceof UserExtra) {
                    userExtra = (UserExtra) msg.obj;

                    //设置用户格言
                    userGreetings.setText(userExtra.getGreetings());

                    //升到下一等级所需的积分
                    if (userExtra.getNextLv() != null)
                        vipGap = Integer.parseInt(userExtra.getNextLv().substring(2, userExtra.getNextLv().indexOf("积")));
                    // The bar spans from 0 to the current points plus the gap, so its fill shows
                    // progress toward the next level. With 300 points and a gap of 200, max is 500
                    // and progress is 300, a 60% fill. This reads the user field, so a login
                    // result must have arrived first.
                    seekBarVip.setMax(user.getIntegral() + vipGap);
                    seekBarVip.setProgress(user.getIntegral());
                }
                break;

            case R.id.w_UserLoginLogout:
                showToastRes(R.string.u_account_logout);
                showLoggedOutState();
                break;

            // A repeated login drops back to the logged-out view, clears the IS_REPEAT flag and
            // opens the SMS login screen.
            case R.id.w_UserLoginRepeat:
                showToast(msg.obj.toString());
                showLoggedOutState();
                PrefsUtil.putBoolean(activity, "IS_REPEAT", false);
                startActivity(new Intent(getActivity(), LoginSMSActivity.class));
                break;

            case R.id.w_UserPrompt:
                if (msg.obj != null && msg.obj instanceof UserPrompt) {
                    userPrompt = (UserPrompt) msg.obj;
                }
                break;
            case WatchAdGoldTask.MSG_WATCH_AD_GOLD:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {//此处做领取成功处理
                        // The server's count replaces the local one whether the claim succeeded or
                        // failed. The content must be an integer string. This count drives the
                        // limit of 5 checked before showing and before reporting a reward.
                        adRewardCount = Integer.parseInt(result.content);
                    } else {//此处为失败处理
                        try {
                            adRewardCount = Integer.parseInt(result.content);
                        } catch (NumberFormatException e) {
                            // The failure content is not a count; the current count stays.
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == C.R_RECHARGE && resultCode == Activity.RESULT_OK) {
            LogUtils.debug("Pay", "充值成功");
        }
    }

    /**
     * 用户登录成功之后刷新个人中心数据
     */
    private void refreshUserData() {
        // The stored user is shown at once. PasswordLoginTask then re-logs in with the saved
        // credentials, and its results come back as w_UserLoginSuccess and
        // w_UserLoginSuccessExtra.
        user = UserDao.getUser(getActivity());
        if (user != null) {
            new PasswordLoginTask(activity2, handler, user.userName, user.password, user.encryptId,
                    true).execute();
            //初始化用户数据
            showLoggedInState();
        } else {
            showLoggedOutState();

        }
        //获取用户提示
        new UserPromptTask(handler, activity2).execute();
        //获取消息有红点
        new RedPointTask(handler).execute();
        //获取反馈有红点
        if (user != null) {
            new FeedbackTipsTask(handler).execute();
        } else {
            new ImeiFeedbackTipsTask(handler).execute();
        }
    }

    /**
     * 显示退出登录后状态
     */
    private void showLoggedOutState() {
        userNameTv.setVisibility(View.GONE);
        userGreetings.setVisibility(View.GONE);
        tvUserLogin.setVisibility(View.VISIBLE);
        userFace.setImageResource(R.drawable.user_icon_normal);

        tvCoolCoin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close_user, 0);
        tvCoolCoin.setText("");
        tvGold.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close_user, 0);
        tvGold.setText("");
        tvIntegration.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close_user, 0);
        tvIntegration.setText("");
        tvRecommentTicket.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close_recommend, 0);
        tvRecommentTicket.setText(" ");
        tvDissTicket.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close_diss, 0);
        tvDissTicket.setText(" ");

        // When logged out, the level bar reads as level 0 heading to level 1.
        seekBarVip.setProgress(0);
        tvCurrentVip.setText(getString(R.string.u_vip, 0));
        tvNextVip.setText(getString(R.string.u_vip, 1));
    }

    /**
     * 显示登录后状态
     */
    private void showLoggedInState() {
        if (user != null) {
            userNameTv.setVisibility(View.VISIBLE);
            userGreetings.setVisibility(View.VISIBLE);
            tvUserLogin.setVisibility(View.GONE);
            userNameTv.setText(user.nickName);
            imageLoader2.display(userFace, user.avatar, avatarOptions, true);
            tvCoolCoin.setText("" + user.balance);
            tvCoolCoin.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvGold.setText("" + user.goldBalance);
            tvGold.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvIntegration.setText("" + user.getIntegral());
            tvIntegration.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvRecommentTicket.setText("" + user.recommendTicket);
            tvRecommentTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvDissTicket.setText("" + user.getEggTicket());
            tvDissTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // The next level shown is always the current level plus one.
            tvCurrentVip.setText(getString(R.string.u_vip, user.getVipLevel()));
            tvNextVip.setText(getString(R.string.u_vip, user.getVipLevel() + 1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, because the view is gone while
        // the fragment may live on.
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that items from the host or an earlier inflate are not
        // doubled.
        menu.clear();
        inflater.inflate(R.menu.user, menu);
        noticeMenuItem = menu.findItem(R.id.action_notice);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //防止快速重复点击
        currentTime = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are ignored. Every item is reported as
        // handled either way.
        if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime;

            if (item.getItemId() == R.id.action_notice) {
                startActivity(MessageManagerActivityAutoBundle.builder(userPrompt).createIntent(activity2));
            }
        }
        return true;
    }

    public interface NoticeListener {
        void onNoticeStateChanged(boolean hasUnread);
    }

    @OnClick(R.id.user_info_rl)
    public void onClickUserInfo() {
        if (UserDao.isLogin(activity2)) {
            // loginState only labels the tracking event sent below.
            loginState = "login";
            if (user != null && userExtra != null) {
                startActivity(new Intent(getActivity(), IntegralActivity.class)
                        .putExtra("user", user)
                        .putExtra("userExtra", userExtra));
            } else
                showToastRes(R.string.u_UserDataLoadTip);
        } else {
            startActivity(new Intent(getActivity(), LoginSMSActivity.class));
            showToastRes(R.string.please_login_first);
            loginState = "logout";
        }
        Map<String, String> prammap = new HashMap<>();
        prammap.put("loginState", loginState);
        trackEvent("AtaverEvent", prammap);
    }

    @OnClick({R.id.rl_rask, R.id.rl_Writing, R.id.rl_game_center, R.id.rl_MyAccount, R.id.rl_video_adv, R.id.ll_diss, R.id.ll_recommend, R.id.ll_cool, R.id.tv_Recharge_Tip})
    public void onViewClicked(View view) {
        // The user is read again from storage rather than from the field, so the login check
        // matches the current session.
        User user = UserDao.getUser(activity2);
        if (user != null) {//登录
            switch (view.getId()) {
                case R.id.rl_rask://任务
                    Intent intent3 = new Intent(activity2, TaskCenterActivity.class);
                    intent3.putExtra("user", user);
                    intent3.putExtra("userExtra", userExtra);
                    startActivity(intent3);
                    break;
                case R.id.rl_Writing://写作
                    if (user.userIsAuthor()) {
                        ReaderUtils.openActivity(getActivity(), AuthorHomeActivity.class);
                    } else {
                        ReaderUtils.openActivity(getActivity(), AuthorAgreementActivity.class);
                    }
                    break;
                case R.id.rl_game_center://游戏
                    startActivity(WebViewActivityAutoBundle.builder()
                            .withUrl(ReaderUtils.buildUserUrl(user, ""))
                            .createIntent(getActivity()));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                    break;
                case R.id.rl_MyAccount://账号管理
                    // The extra data may not have loaded yet. A tip is shown instead of opening
                    // the page with missing data.
                    if (user != null && userExtra != null) {
                        Intent intent = new Intent(getActivity(), AccountManagerActivity.class);
                        intent.putExtra("user", user);
                        intent.putExtra("userExtra", userExtra);
                        startActivity(intent);
                    } else
                        showToastRes(R.string.u_UserDataLoadTip);
                    break;
                case R.id.rl_video_adv:  //视频广告
                    // Stops once the reward count has reached 5.
                    if (adRewardCount == 5 || adRewardCount > 5) {
                        showToast(getString(R.string.u_video_adv_done));
                        return;
                    }
                    // Nothing is ready yet, so the request is marked pending and shown after
                    // loading.
                    if (rewardVideoAd == null || !adLoaded) {
                        showAdPending = true;
                        loadRewardAd("YOUR_REWARD_VIDEO_POS_ID");
                        return;
                    }

                    VideoAdValidity validity = rewardVideoAd.checkValidity();
                    // A video already shown or past its validity is not played. A new one is
                    // loaded and shown when onADLoad fires.
                    switch (validity) {
                        case SHOWED:
                        case OVERDUE:
                            showAdPending = true;
                            adLoaded = false;
                            loadRewardAd("YOUR_REWARD_VIDEO_POS_ID");
                            return;
                        default:
                            rewardVideoAd.showAD();
                            break;
                    }
                    break;
                case R.id.ll_diss: //神秘彩蛋
                    ReaderUtils.openActivity(activity2, PropStoreActivity.class);
                    break;
                case R.id.ll_recommend: //推荐票
                    ReaderUtils.openActivity(activity2, PropStoreActivity.class);
                    break;
                case R.id.ll_cool://酷币
                    GiveCoinActivity.launch(getActivity());
                    break;
                case R.id.tv_Recharge_Tip://充值
                    trackEvent("UserRechargeEvent");
                    // C.R_RECHARGE is the request code that onActivityResult matches to recognize
                    // a finished recharge.
                    ReaderUtils.startRecharge(getActivity(), C.R_RECHARGE, 2);
                    break;
            }
        } else {//未登录
            startActivity(new Intent(getActivity(), LoginSMSActivity.class));
            showToastRes(R.string.please_login_first);
        }
    }

    @OnClick({R.id.rl_about_us, R.id.rl_UserFeedback, R.id.tv_user_login})
    public void onClickCard(View view) {
        switch (view.getId()) {
            case R.id.rl_about_us://帮助中心
                ReaderUtils.openActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.rl_UserFeedback://意见反馈
                // While the feedback dot is showing, the reply thread opens directly; otherwise
                // the question list opens.
                if (ivFeedbackPoint.getVisibility() == View.VISIBLE)
                    startActivity(new Intent(getActivity(), FeedBackActivity.class).putExtra("id", "9999"));
                else
                    ReaderUtils.openActivity(getActivity(), FeedBackQuestionActivity.class);
                break;
            case R.id.tv_user_login://登录
                ReaderUtils.openActivity(getActivity(), LoginSMSActivity.class);
                break;
        }
    }

}
