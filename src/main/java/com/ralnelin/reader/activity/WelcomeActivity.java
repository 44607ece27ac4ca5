/*
 * Runs the launch screen. On a fresh start it first shows the multi-page user-agreement dialog,
 * or, once the user has agreed, goes straight to the permission check. When permissions are
 * granted, loadAfterPermission saves device ids, logs a stored user in silently, sends the mark
 * task until one reply succeeds, and then decides whether to show the cached welcome ad. The usual
 * paths end by posting MSG_OPEN_MAIN to the activity handler, which opens the guide or index
 * screen and finishes this one. While an ad shows, repeated MSG_COUNTDOWN messages drive a
 * countdown; a tap on the ad or the skip bar sets adSkipped and hands over to the main screen
 * itself, either at once or when the ad target returns.
 */
package com.ralnelin.reader.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppLifecycle;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MarkInfoTask;
import com.ralnelin.reader.logic.PasswordLoginTask;
import com.ralnelin.reader.logic.UrlRequestTask;
import com.ralnelin.reader.util.NotificationHelper;
import com.ralnelin.reader.util.PermissionHelper;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.ConfirmDialogFactory;
import com.ralnelin.reader.widget.dialog.UserInstructionDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener, UserInstructionDialog.AgreeCallback {

    /**
     * Message codes handled in onMessage. They must differ from the other codes handled there: 3,
     * and UrlRequestTask's WHAT_AD_SHOWN_REPORT (0x1111) and WHAT_AD_CLICK_REPORT (0x2222).
     */
    private static final int MSG_COUNTDOWN = 64;
    /**
     * checkPermissions receives this set both in initWelcome and in onResult, and its onGranted
     * callback continues to loadAfterPermission.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Posted whenever the screen should hand over to the main screen: after 2000 ms when no ad
     * shows, or at once after the countdown, a skip tap or a return from an ad target.
     */
    private static final int MSG_OPEN_MAIN = 48;
    /**
     * Shared by the web and book-detail ad targets, so onActivityResult treats a return from
     * either one as the cue to open the main screen.
     */
    private static final int REQUEST_DETAIL = 32;
    @BindView(R.id.iv_welcome)
    ImageView wLayout;

    /**
     * 预加载APP LOGO
     **/
    @BindView(R.id.iv_WelcomeLogo)
    ImageView iv_WelcomeLogo;
    private Featured featured;//广告实体
    private ImageLoader imageLoader;//图片加载
    /**
     * Decremented on each MSG_COUNTDOWN tick. The first tick is sent at once, so the label shows 2
     * and then 1, and main opens at 0, about two seconds after the ad appears.
     */
    private int countdown = 3;//默认倒计时3秒
    /**
     * While true, MSG_COUNTDOWN neither updates the label, nor reschedules itself, nor opens main,
     * because the tap that set it takes that over.
     */
    private boolean adSkipped = false;
    @BindView(R.id.tv_welcomeTimer)
    TextView tv_welcomeTimer;
    /**
     * 广告倒计时
     **/
    @BindView(R.id.lin_WelcomeTime)
    LinearLayout lin_WelcomeTime;
    private DisplayOptions bitmapCache;
    private PermissionHelper permissionHelper;
    /**
     * Set only by a type "3" ad tap, which opens an outside view through ACTION_VIEW and gets no
     * result back; onResume uses it to open main once the user comes back.
     */
    private boolean returnedFromAd;

    /**
     * How often this launch has sent the mark task.
     */
    private int markInfoSends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWelcome();
        // The wake-up query runs even when initWelcome has already finished the activity because
        // the task was brought to the front.
        com.fm.openinstall.OpenInstall.getWakeUp(getIntent(), openInstallListener);
    }

    private void initWelcome() {
        //app意外关闭后重新启动会从闪屏页开始走，需要加以下判断，证明只要不是重新启动的，finish当前页直接返回不处理任何操作
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initHuaweiAgent();
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);  //统计每一个Activity页面
        setContentView(R.layout.activity_welcome);
        // This must follow setContentView, because the binding looks the views up in the window's
        // decor view and before that would find none of the required views.
        ButterKnife.bind(this);
        // The skip bar stays hidden until showWelcomeAd has shown an ad whose type makes it
        // clickable.
        ViewUtils.gone(lin_WelcomeTime);
        NotificationHelper.createNotificationChannels(this);
        // Until agreement is stored, the instruction dialog runs first, and onResult later takes
        // the same permission path as the else branch.
        if (!PrefsUtil.getBoolean(this, "IS_AGREE_USER_INSTRUCTION", false)) {
            showUserInstruction();
        } else {
            checkPermissions(PERMISSIONS, new PermissionCallback() {

                @Override
                public void onDenied() {
                    // On refusal the positive button opens the app settings and exits anyway; the
                    // negative button just exits.
                    ConfirmDialogFactory.create(context)
                            .build(getString(R.string.dialog_Permission_Tips),
                                    getString(R.string.dialog_Permission_Message),
                                    getString(R.string.dialog_Permission_GoSetting),
                                    getString(R.string.dialog_Permission_ExitApp),
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                PermissionHelper.openAppSettings(context);
                                                AppLifecycle.getInstance().exitApp();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                AppLifecycle.getInstance().exitApp();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                            ).show();
                }

                @Override
                public void onGranted() {
                    loadAfterPermission();
                }
            });
        }
    }

    private UserInstructionDialog instructionDialog;

    /**
     * Dismissing the previous dialog first keeps only one instruction page on screen; page 1 is
     * where the refusal sequence handled in onResult starts.
     */
    private void showUserInstruction() {
        if (instructionDialog != null) {
            instructionDialog.dismiss();
        }
        instructionDialog = UserInstructionDialog.newInstance(this, 1, this);
        instructionDialog.show(getSupportFragmentManager(), "RewardGiftDialog");
    }

    private void initHuaweiAgent() {
        // The agent connects only when the channel id equals the fixed value and the availability
        // check returns 0; in every other case this method does nothing.
        int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this, 1);
        String market = ChannelConfig.getInstance().getChannelId();
        //仅华为市场并且手机有华为服务就进行初始化华为HMS Agent并连接
        if (market.equals("10064") && result == 0) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int i) {
                    //checkUpdate() 为一键检查更新，请在connect返回成功后调用
                    HMSAgent.checkUpdate(WelcomeActivity.this);
                }
            });
        }
    }


    /**
     * Runs only after permissions are granted, since reading the device ids needs phone-state
     * access; the ad decision comes last, so the login and mark tasks start before main can open.
     */
    private void loadAfterPermission() {
        saveDeviceIds(this);

        /*静默登录*/
        User user = UserDao.getUser(this);
        if (user != null) {
            new PasswordLoginTask(this, handler, user.userName, user.password, user.encryptId, true).execute();
        }

        // WEIBO_ADV is stored only after a successful mark reply, so the mark is sent on each
        // launch until one succeeds.
        if (!PrefsUtil.getBoolean(this, "WEIBO_ADV", false)) {
            loadWeiboAdv();
        }
        showWelcomeAd();
    }

    private void loadWeiboAdv() {
        // A failed mark is resent once; after that the next launch tries again.
        if (markInfoSends++ < 2) {
            new MarkInfoTask(this, getHandler()).execute();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A wake-up link can also reach an instance that is already running, so the new intent is
        // queried as well.
        com.fm.openinstall.OpenInstall.getWakeUp(intent, openInstallListener);
    }

    //获取安装数据
    AppWakeUpAdapter openInstallListener = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //渠道编号
            appData.getChannel();
            //渠道页面留存的数据
            appData.getData();
        }
    };

    /**
     * Decides from the cached ad JSON whether to open main after a fixed delay or to show the ad
     * with its countdown.
     */
    private void showWelcomeAd() {
        String json = CacheManager.getInstance().get("welcome_featured");
        if (StringUtils.isEmpty(json)) {
            // No cached ad: main opens after a fixed two seconds.
            sendEmptyMessageDelayed(MSG_OPEN_MAIN, 2000L);
            return;
        }
        featured = new Gson().fromJson(json, Featured.class);
        imageLoader = ImageLoader.getInstance(this);

        // The market id is what follows the last "_" of the image path, which WelcomeFeaturedTask
        // stores as "<name>_<channel>". With no "_", it stays "" and cannot match.
        String marketStr = "";
        if (featured.webfacelocal != null && featured.webfacelocal.contains("_")) {
            marketStr = featured.webfacelocal.substring(featured.webfacelocal.lastIndexOf("_") + 1);
        }
        // Any one of these falls back to the two-second delay: a channel mismatch, a missing or
        // past end time (seconds, compared with the current milliseconds divided by 1000), or ads
        // turned off by an earlier skip tap.
        if (!marketStr.equals(ChannelConfig.getInstance().getChannelId()) ||
                featured.endTime == null || Long.parseLong(featured.endTime) < (System.currentTimeMillis() / 1000) ||
                PrefsUtil.getBoolean(this, "USER_CONFIG", "SP_BOOL_WELCOME_AD", false)) {
            sendEmptyMessageDelayed(MSG_OPEN_MAIN, 2000L);
        }

        // This is the reverse test and shows the ad, reading the bitmap straight from the cached
        // file path, for example "a_b_7" whose channel part is "7".
        if (marketStr.equals(ChannelConfig.getInstance().getChannelId()) && featured.endTime != null && Long.parseLong(featured.endTime) > (System.currentTimeMillis() / 1000) &&
                !PrefsUtil.getBoolean(this, "USER_CONFIG", "SP_BOOL_WELCOME_AD", false)) {
            //应用市场一致，根据路径显示图片
            final Bitmap bitmap = BitmapFactory.decodeFile(featured.webfacelocal);
            //上报数据
            if (!TextUtils.isEmpty(featured.countUrl)) {
                reportCountView();
            }
            // The first tick goes out at once, so countdown drops from 3 to 2 before the label is
            // first set.
            Message message = new Message();
            message.what = MSG_COUNTDOWN;
            handler.sendMessage(message);

            wLayout.setImageBitmap(bitmap);

            // Type "0" leaves the image unclickable and the skip bar hidden; every other type
            // shows the bar and sends taps on both views to onClick.
            if (featured.type.equals("0")) {
                ViewUtils.gone(lin_WelcomeTime);
            } else {
                ViewUtils.visible(lin_WelcomeTime);
                wLayout.setOnClickListener(this);
                lin_WelcomeTime.setOnClickListener(this);
            }

        }
    }


    @SuppressLint("MissingPermission")
    private void saveDeviceIds(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with "" turns a null return into the text "null", and that text is what
        // gets stored.
        String deviceId = tm.getDeviceId() + "";
        String subscriberId = tm.getSimSerialNumber() + "";
        ChannelConfig.setDeviceId(context, deviceId);
        ChannelConfig.setSimSerialNumber(context, subscriberId);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case MSG_OPEN_MAIN:
                // A stored value of 0, which is also the default when nothing is stored, opens
                // GuideActivity; any other value opens IndexActivity.
                int bookSex = PrefsUtil.getInt(this, "BOOK_COLLECT_SEX_INT", 0);
                Class<?> targetClass = bookSex == 0 ? GuideActivity.class : IndexActivity.class;
                startActivity(new Intent(WelcomeActivity.this, targetClass));
                // Finishing right after the start keeps back from the main screen from returning
                // here.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case MSG_COUNTDOWN:
                countdown--;
                // At 0, main opens unless a tap has already taken over; the check below stops
                // rescheduling in the same cases, so the ticks end either way.
                if (countdown == 0 && !adSkipped) {
                    sendEmptyMessage(MSG_OPEN_MAIN);
                }

                //未点击才会执行,点击了会在跳转验证活动后跳转
                if (countdown > 0 && !adSkipped) {
                    tv_welcomeTimer.setText(getString(R.string.welcome_advertising) + " " + countdown);
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                }
                break;
            // The code reportClickView passes with the click URL.
            case UrlRequestTask.WHAT_AD_CLICK_REPORT: //上报点击数据
                if (message.obj != null) {
                    Result result = (Result) message.obj;
                }
                break;
            // The code reportCountView passes with the count URL.
            case UrlRequestTask.WHAT_AD_SHOWN_REPORT: //上报展示数据
                if (message.obj != null) {
                    Result result = (Result) message.obj;
                }
                break;
            // A null or failed reply resends the task, once per launch. Success stores WEIBO_ADV
            // so later launches skip it.
            case MarkInfoTask.MSG_MARK_INFO: //广告计数
                if (message.obj != null) {
                    Result result = (Result) message.obj;
                    if (result.success) {
                        PrefsUtil.putBoolean(this, "WEIBO_ADV", true);
                    } else {
                        loadWeiboAdv();
                    }
                } else {
                    loadWeiboAdv();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_WelcomeTime:
                adSkipped = true;
                // The skip tap also stores SP_BOOL_WELCOME_AD, which showWelcomeAd reads, so on
                // later launches the ad is skipped and main opens after the fixed delay.
                PrefsUtil.putBoolean(this, "USER_CONFIG", "SP_BOOL_WELCOME_AD", true);
                sendEmptyMessage(MSG_OPEN_MAIN);
                break;
            case R.id.iv_welcome:
                switch (featured.type) {
                    case "0": //启动广告
                        break;
                    case "1": //网页广告
                        if (!TextUtils.isEmpty(featured.clickUrl)) {
                            reportClickView();
                        }
                        adSkipped = true;
                        // A queued main-screen message is removed so it cannot fire while the ad
                        // page is open; onActivityResult posts it again on return.
                        getHandler().removeMessages(MSG_OPEN_MAIN);
                        startActivityForResult(WebViewActivityAutoBundle.builder().withUrl(featured.url).createIntent(this), REQUEST_DETAIL);
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        break;
                    case "2": //书籍广告
                        adSkipped = true;
                        getHandler().removeMessages(MSG_OPEN_MAIN);
                        BookInfo bookInfo = new BookInfo();
                        // The book id from the cached ad is parsed as an integer for the detail
                        // screen.
                        bookInfo.bookId = Integer.parseInt(featured.bookId);
                        bookInfo.recommendId = String.valueOf(featured.recommendId);
                        Intent intent = new Intent(this, BookDetailActivity.class);
                        intent.putExtra("bookInfo", bookInfo);
                        startActivityForResult(intent, REQUEST_DETAIL);
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        break;
                    case "3": //唤醒应用
                        if (!TextUtils.isEmpty(featured.clickUrl)) {
                            reportClickView();
                        }
                        adSkipped = true;
                        returnedFromAd = true;
                        Uri uri = Uri.parse(featured.url);
                        Intent intent3 = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent3);
                        } catch (ActivityNotFoundException e) {
                            // No app takes the link, so nothing returns here: main opens now.
                            sendEmptyMessage(MSG_OPEN_MAIN);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both REQUEST_DETAIL launches end here, whatever the result code.
        switch (requestCode) {
            case REQUEST_DETAIL: //从广告页返回，进入主页
                sendEmptyMessage(MSG_OPEN_MAIN);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The third refusal in onResult also comes here, so declining the agreement closes the
        // whole app.
        AppLifecycle.getInstance().exitApp();
    }

    /**
     * 启动图展示计数
     */
    private void reportCountView() {
        // The reply arrives in onMessage with what = UrlRequestTask.WHAT_AD_SHOWN_REPORT.
        new UrlRequestTask(handler, this, featured.countUrl, UrlRequestTask.WHAT_AD_SHOWN_REPORT).execute();
    }

    /**
     * 启动图点击计数
     */
    private void reportClickView() {
        // The reply arrives in onMessage with what = UrlRequestTask.WHAT_AD_CLICK_REPORT.
        new UrlRequestTask(handler, this, featured.clickUrl, UrlRequestTask.WHAT_AD_CLICK_REPORT).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first show this is still false; it becomes true only after a type "3" tap, so the
        // ad's return is the only case that opens main here.
        if (returnedFromAd) {
            sendEmptyMessage(MSG_OPEN_MAIN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放OpenInstall监听
        openInstallListener = null;
    }

    @Override
    public void onResult(boolean isOk, int extra) {
        // Agreement is stored first, so the next launch skips the dialog and goes straight to the
        // permission check in initWelcome.
        if (isOk) {
            if (instructionDialog != null) {
                instructionDialog.dismiss();
            }
            PrefsUtil.putBoolean(this, "IS_AGREE_USER_INSTRUCTION", true);
            checkPermissions(PERMISSIONS, new PermissionCallback() {

                @Override
                public void onDenied() {
                    ConfirmDialogFactory.create(context)
                            .build(getString(R.string.dialog_Permission_Tips),
                                    getString(R.string.dialog_Permission_Message),
                                    getString(R.string.dialog_Permission_GoSetting),
                                    getString(R.string.dialog_Permission_ExitApp),
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                PermissionHelper.openAppSettings(context);
                                                AppLifecycle.getInstance().exitApp();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                AppLifecycle.getInstance().exitApp();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                            ).show();
                }

                @Override
                public void onGranted() {
                    loadAfterPermission();
                }
            });
        } else {
            // Each refusal moves one step: extra 1 opens page 2, extra 2 opens page 3, and extra 3
            // exits through onBackPressed.
            switch (extra) {
                case 1://不同意显示第二页弹窗
                    if (instructionDialog != null) {
                        instructionDialog.dismiss();
                    }
                    instructionDialog = UserInstructionDialog.newInstance(this, 2, this);
                    instructionDialog.show(getSupportFragmentManager(), "RewardGiftDialog");
                    break;
                case 2://不同意显示第三页弹窗
                    if (instructionDialog != null) {
                        instructionDialog.dismiss();
                    }
                    instructionDialog = UserInstructionDialog.newInstance(this, 3, this);
                    instructionDialog.show(getSupportFragmentManager(), "RewardGiftDialog");
                    break;
                case 3://不同意退出app
                    if (instructionDialog != null) {
                        instructionDialog.dismiss();
                    }
                    onBackPressed();
                    break;

            }
        }
    }
}
