/*
 * Hosts the app's four main tabs (bookshelf, book city, discover, user) in a pager and runs the
 * startup work. onCreate binds the views and builds the tabs. It then calls loadData, which starts
 * the update check, the shelf update alert, the author service, auto login and the red-point
 * tasks. Their results come back as Messages to onMessage, which toggles the user tab's prompt
 * dot, posts a notification or shows the update dialog. EventBus ApiResponse events and the
 * prop_mission extra on new intents change tabs through switchTab, and the back key ends in either
 * the plain exit dialog or a cached exit-ad dialog.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.UpdateApp;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppLifecycle;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.common.UpdateManager;
import com.ralnelin.reader.common.result.ApiResponse;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.fragment.FragmentBookCity;
import com.ralnelin.reader.fragment.FragmentBookShelf;
import com.ralnelin.reader.fragment.FragmentDiscover;
import com.ralnelin.reader.fragment.FragmentUser;
import com.ralnelin.reader.logic.BookUpdateAlertTask;
import com.ralnelin.reader.logic.FeedbackTipsTask;
import com.ralnelin.reader.logic.ImeiFeedbackTipsTask;
import com.ralnelin.reader.logic.PasswordLoginTask;
import com.ralnelin.reader.logic.RedPointTask;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.NotificationHelper;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.service.AuthorIntentService;
import com.ralnelin.reader.widget.DialogHelper;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.ralnelin.reader.widget.dialog.ExitAppDialog;
import com.ralnelin.reader.widget.dialog.UpdateVersionDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 程序主界面
 */

public class IndexActivity extends BaseActivity implements FragmentUser.NoticeListener,
        UpdateVersionDialog.OnUpdateListener {

    //主要给跳入IndexActievity后直接跳入书架使用
    public static final int TAB_BOOKSHELF = 1001;

    //主要给跳入IndexActievity后直接跳入书城使用
    public static final int TAB_BOOK_CITY = 1002;

    //主要给跳入IndexActievity后直接跳入发现使用
    public static final int TAB_DISCOVER = 1003;

    //主要给跳入IndexActievity后直接跳入我使用
    public static final int TAB_USER = 1004;

    /**
     * Message code for the result of the update-check thread; it is kept apart from the TAB_
     * values 1001 to 1004.
     */
    private static final int MSG_APP_UPDATE = 1005;

    @BindView(R.id.vp_index)
    ReaderViewPager viewPager;
    @BindView(R.id.tl_TabLayout)
    TabLayout tl_TabLayout;

    /**
     * Filled by initTabs in a fixed order: 0 bookshelf, 1 book city, 2 discover, 3 user. tabTitles
     * and tabIcons must keep the same order, because initTabs indexes all three with the same
     * position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private int[] tabTitles = {R.string.index_bottom_tab_book_shelf, R.string.index_bottom_tab_book_city,
            R.string.index_bottom_tab_discover, R.string.index_bottom_tab_user};
    private int[] tabIcons = {R.drawable.selector_index_bookshelf, R.drawable.selector_index_feature,
            R.drawable.selector_index_discover, R.drawable.selector_index_mine};
    private FragmentBookCity bookCityFragment;
    private FragmentBookShelf bookShelfFragment;
    private FragmentUser userFragment;
    private FragmentDiscover discoverFragment;
    private ExitAppDialog exitAppDialog;
    /**
     * Maps each tab fragment to the prompt dot in its custom tab view. It is filled in initTabs
     * and read by setTabPromptVisible.
     */
    private Map<Fragment, View> tabPromptDots = new HashMap<>();

    private UpdateVersionDialog updateVersionDialog;
    /**
     * Set only when onMessage finds a newer version; onChoice uses it to show download progress.
     */
    private UpdateManager apkInstaller;

    private String versionName;
    /**
     * Installed version code read in checkAppUpdate. If the package lookup fails it stays 0, so
     * any server version above 0 counts as newer.
     */
    private int versionCode;

    private String appKey;
    /**
     * Replaced by the channel id in checkAppUpdate before the update query uses it.
     */
    private String channelCode = "0";

    /**
     * Stored user read in autoLogin; loadData checks it to pick FeedbackTipsTask or
     * ImeiFeedbackTipsTask.
     */
    private User currentUser;

    /**
     * hasMessagePoint comes from the three stored message flags in the w_CollectFeatureFloat
     * branch, and redPointVisible comes from the feedback branches. When a branch's own result is
     * negative it falls back on the other flag, so the user tab dot stays on while either source
     * has something.
     */
    private boolean hasMessagePoint;
    private boolean redPointVisible;

    /**
     * Kept for onChoice, which reads its forced-update flag.
     */
    private UpdateApp updateApp;

    /**
     * Exit-ad dialog built in onBackPressed; onMessage also dismisses it before showing the update
     * dialog.
     */
    private DialogHelper featuredDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // Must run before loadData, because the tasks started there report to onMessage, which
        // looks up the user tab's dot in tabPromptDots.
        initTabs();
        loadData(); // 加载需要初始化的数据
        PrefsUtil.putString(this, "USER_CONFIG", "ADVACNED_READ", "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 友盟activity回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    private void autoLogin() {
        // 直接从数据库获取，不需要开异步线程
        currentUser = UserDao.getUser(this);
        if (null != currentUser) {
            //自动登陆的时候传true
            new PasswordLoginTask(IndexActivity.this, handler, currentUser.userName, currentUser.password, currentUser.encryptId, true).execute();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one and not the launch
        // intent.
        setIntent(intent);
        LogUtils.debug("10000", "onNewIntent");
        // 注册EventBus事件订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded by isRegistered because EventBus rejects registering the same subscriber
            // twice, and initTabs has normally registered it already.
            EventBus.getDefault().register(this);
        }

        if (intent != null) {
            // Defaults to 1, which matches neither branch, so the tab only changes for
            // TAB_BOOKSHELF or TAB_BOOK_CITY.
            int tab = intent.getIntExtra("prop_mission", 1);

            if (tab == TAB_BOOKSHELF) {
                switchTab(TAB_BOOKSHELF);
            } else if (tab == TAB_BOOK_CITY) {
                //若是在书城的推送消息进来，就跳转书城
                switchTab(TAB_BOOK_CITY);
            }
        }

    }

    /**
     * Runs on the main thread, so the tab switches can touch views directly. Codes 10000, 10002
     * and 10005 all open discover, 10001 opens book city and resets its inner page, and any other
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponse event) {
        switch (event.code) {
            case 10000: {
                switchTab(TAB_DISCOVER);
            }
            break;
            case 10001: {
                // The cast below relies on this call having just moved the pager to the book city
                // page.
                switchTab(TAB_BOOK_CITY);
                ((FragmentBookCity) fragments.get(viewPager.getCurrentItem())).resetCurrentFragment();
            }
            break;
            case 10002: {
                switchTab(TAB_DISCOVER);
            }
            break;
            case 10005: {
                switchTab(TAB_DISCOVER);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 检查书架更新
     */
    private void checkBookCollectUpdate() {
        // Shelf update alerts count as on when the preference has never been set.
        boolean isBookUpdateNotification = PrefsUtil.getBoolean(this, "IS_BOOK_COLLECT_UPDATE_NOTIFICATION", true);
        if (UserDao.isLogin(this) && isBookUpdateNotification) {
            String userId = UserDao.getEncryptId();
            String exitTimeKey = ReaderUtils.buildPrefKey("last_exit_time");
            // On first run the exit time is seeded with the current seconds, so the task asks only
            // for updates after this moment.
            if (!PrefsUtil.contains(this, exitTimeKey)) {
                PrefsUtil.putString(this, exitTimeKey, "" + DateUtil.nowSeconds());
            }
            // The default here is not reached in practice, because the key was just ensured to
            // exist.
            String lastExitTime = PrefsUtil.getString(this, exitTimeKey, "" + DateUtil.nowSeconds());
            // The count comes back to onMessage as BookUpdateAlertTask.MSG_BOOK_UPDATE.
            new BookUpdateAlertTask(getHandler(), userId, lastExitTime).execute();
        }
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        // 注册EventBus事件订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bookCityFragment = new FragmentBookCity();
        bookShelfFragment = new FragmentBookShelf();
        userFragment = new FragmentUser();
        discoverFragment = new FragmentDiscover();

        fragments.add(bookShelfFragment);
        fragments.add(bookCityFragment);
        fragments.add(discoverFragment);
        fragments.add(userFragment);

        ReaderPagerAdapter adapter = new ReaderPagerAdapter(this, getSupportFragmentManager(), fragments, tabTitles);
        // Paging is turned off on the custom pager, so pages change only through the tab bar and
        // switchTab.
        viewPager.setScrollable(false);
        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page, which is why the loop below can index tabIcons and
        // tabTitles by tab position.
        tl_TabLayout.setupWithViewPager(viewPager);
        //将其他tab预缓存
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        int unselectColor = ContextCompat.getColor(this, R.color.common_secondary_font3);
        int selectColor = ContextCompat.getColor(this, R.color.primary_font);
        // A ColorStateList takes the first state set that matches. Selected gives primary_font,
        // pressed gives primary_font, and the empty set matches everything else and gives the
        // secondary colour. For example, a tab that is pressed but not selected is drawn in
        // primary_font.
        int[] colors = new int[]{
                selectColor,
                selectColor,
                unselectColor
        };
        int[][] states = new int[colors.length][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);

        for (int i = 0; i < tl_TabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tl_TabLayout.getTabAt(i);
            View tabView = getLayoutInflater().inflate(R.layout.item_tab_layout, null);
            ImageView imgIcon = tabView.findViewById(R.id.iv_TabIcon);
            imgIcon.setImageResource(tabIcons[i]);
            TextView tvText = tabView.findViewById(R.id.tv_TabText);
            tvText.setTextColor(colorStateList);
            tvText.setText(tabTitles[i]);
            // The dot is keyed by the fragment at the same index, so
            // setTabPromptVisible(userFragment) finds the dot on tab 3.
            tabPromptDots.put(fragments.get(i), tabView.findViewById(R.id.iv_prompt_dot));
            // The first tab starts selected to match the pager's initial item 0, so its colours
            // are right before any selection event.
            if (i == 0) tabView.setSelected(true);
            if (tab != null) tab.setCustomView(tabView);
        }

        tl_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches pages without a scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
                // The pager was moved just above, so this sees the new tab. Opening the user tab
                // clears its dot and stores the current seconds as USER_MESSAGE_TIME.
                if (isTabSelected(TAB_USER)) {
                    setTabPromptVisible(userFragment, false);
                    //保存当前时间
                    PrefsUtil.putString(IndexActivity.this, "USER_CONFIG", "USER_MESSAGE_TIME", "" + DateUtil.nowSeconds());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //还原视图
                if (isTabSelected(TAB_BOOK_CITY)) {
                    // Tapping the book city tab while it is already selected refreshes its current
                    // inner page.
                    bookCityFragment.refreshCurrentFragment();
                }
            }
        });
    }

    /**
     * The fragment must be one of the four registered in initTabs; for any other, get returns
     * null.
     */
    private void setTabPromptVisible(Fragment fragment, boolean visible) {
        View view = tabPromptDots.get(fragment);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNoticeStateChanged(boolean hasNotice) {
        setTabPromptVisible(userFragment, hasNotice);
    }

    /**
     * 检查软件更新
     */
    private void checkAppUpdate() {
        try {
            PackageManager manager = this.getPackageManager();
            // Reads the installed versionName and versionCode that the server query compares
            // against.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        ChannelConfig channelConfig = ChannelConfig.getInstance();
        // appKey and channelCode both take the channel id.
        appKey = channelConfig.getChannelId();
        channelCode = channelConfig.getChannelId();

        // The update query runs on a plain thread so the network call stays off the UI thread, and
        // the result comes back through the handler.
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    UpdateApp updateApp = UpdateApp.get(appKey, channelCode, versionName, versionCode, UserDao.getEncryptId());
                    message.what = MSG_APP_UPDATE;
                    message.obj = updateApp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the query throws. Its obj is then null and what stays unset, so
                // no onMessage branch acts on it.
                getHandler().sendMessage(message);
            }

            ;
        }.start();
    }

    @Override
    public void onMessage(Message msg) {
        // Gathers the results of the background tasks started in loadData and checkAppUpdate, and
        // updates the user tab dot, the update dialog or the notification.
        switch (msg.what) {
            case MSG_APP_UPDATE:
                updateApp = (UpdateApp) msg.obj;
                // Only a strictly higher server version counts: installed 12 against server 12
                // does nothing, while server 13 shows the dialog.
                if (updateApp != null && versionCode < updateApp.getVersionCode()) {
                    // The pending install details go into app-wide static fields before
                    // UpdateManager is set up from them.
                    ReaderApplication.APK_READ_INSTALL = true;
                    ReaderApplication.APK_READ_INSTALL_URL = updateApp.getDownloadUrl();
                    ReaderApplication.APK_READ_INSTALL_MSG = updateApp.getUpdateLog();
                    ReaderApplication.APK_READ_INSTALL_CODE = updateApp.getVersionCode();
                    //若有弹框就销毁
                    if (null != featuredDialog) {
                        // Closes the exit-ad dialog so it does not sit under the update dialog.
                        featuredDialog.dismiss();
                        featuredDialog.cancel();
                    }

                    apkInstaller = UpdateManager.getInstance();
                    apkInstaller.attach(this, tl_TabLayout);
                    apkInstaller.setUpdateInfo(ReaderApplication.APK_READ_INSTALL_URL, ReaderApplication.APK_READ_INSTALL_MSG,
                            ReaderApplication.APK_READ_INSTALL_CODE, true);
                    //显示更新版本的弹框
                    updateVersionDialog = UpdateVersionDialog.newInstance(
                            this, updateApp.getVersionName(), updateApp.getUpdateLog(), this);
                    // This activity is the dialog's listener, so the user's answer arrives in
                    // onChoice.
                    updateVersionDialog.show(getSupportFragmentManager(), "updateVersionDialog");
                }
                break;
            case R.id.w_FeedbackRedPoint:
                // A true result shows the dot; a false one hides it unless hasMessagePoint keeps
                // it on.
                if (msg.obj != null) {
                    if (((Result) msg.obj).success) {
                        redPointVisible = true;
                        setTabPromptVisible(userFragment, true);
                    } else {
                        redPointVisible = false;
                        //若是有用户点就显示点，否则就不显示
                        if (hasMessagePoint) {
                            setTabPromptVisible(userFragment, true);
                        } else {
                            setTabPromptVisible(userFragment, false);
                        }
                    }
                }
                break;
            // Same handling as the branch above, for the result of ImeiFeedbackTipsTask, which
            // runs when no user is stored.
            case R.id.w_FeedbackRedPoint_no_user:
                if (msg.obj != null) {
                    if (((Result) msg.obj).success) {
                        redPointVisible = true;
                        setTabPromptVisible(userFragment, true);
                    } else {
                        redPointVisible = false;
                        //若是有用户点就显示点，否则就不显示
                        if (hasMessagePoint) {
                            setTabPromptVisible(userFragment, true);
                        } else {
                            setTabPromptVisible(userFragment, false);
                        }
                    }
                }
                break;
            case R.id.w_CollectFeatureFloat:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        //获取上次记录的时间戳
                        String filepath = AppConfig.ROOT_DIR + "/user/redpoint.txt";
                        String text = FileUtils.readFile(filepath);
                        // Line breaks are stripped before parsing, and empty text counts as 0, so
                        // any positive server time then shows the dot.
                        long lastOpenTime = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text.replaceAll("\r|\n", ""));
                        //若是大于上次记录的时间戳，显示红点
                        if (lastOpenTime < Long.valueOf(result.content)) {
                            setTabPromptVisible(userFragment, true);
                        } else {
                            //否则根据user的3个消息点显示红点
                            boolean lastHasFeedbackRedPoint = PrefsUtil.getBoolean(this, "USER_CONFIG",
                                    "MESSAGE_REPLAY_POINT", false);
                            boolean lastHasNoticeRedPoint = PrefsUtil.getBoolean(this, "USER_CONFIG",
                                    "MESSAGE_NOTICE_POINT", false);
                            boolean lastHasSystemRedPoint = PrefsUtil.getBoolean(this, "USER_CONFIG",
                                    "MESSAGE_SYSTEM_POINT", false);
                            // With none of the three flags set, the dot follows redPointVisible
                            // from the feedback branches. Otherwise hasMessagePoint is recorded so
                            // those branches keep the dot on.
                            if (!lastHasFeedbackRedPoint && !lastHasNoticeRedPoint && !lastHasSystemRedPoint) {
                                //都没有消息点时，按redPointVisible显示红点
                                hasMessagePoint = false;
                                if (redPointVisible) {
                                    setTabPromptVisible(userFragment, true);
                                } else {
                                    setTabPromptVisible(userFragment, false);
                                }
                            } else {
                                hasMessagePoint = true;
                                setTabPromptVisible(userFragment, true);
                            }

                        }
                    }
                }

                break;
            case BookUpdateAlertTask.MSG_BOOK_UPDATE:
                if (msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    int bookCount = 0;
                    try {
                        // Non-numeric content leaves bookCount at 0, so no notification is posted.
                        bookCount = Integer.parseInt(result.content);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (bookCount > 0) {
                        String message = getString(R.string.app_Setting_Notification_BookCollectUpdate_Message, bookCount);
                        Intent intent = new Intent(this, IndexActivity.class);
                        // SINGLE_TOP reuses this activity when it is on top instead of stacking
                        // another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("EXTRA_BOOL_IS_BOOK_COLLECTION", true);
                        intent.putExtra("prop_mission", TAB_BOOKSHELF);
                        // SINGLE_TOP brings the intent back through onNewIntent when this activity
                        // is on top, where prop_mission TAB_BOOKSHELF switches to the bookshelf.
                        NotificationHelper.showNotification(this, message, C.BOOK_UPDATE_NOTIFY_ID, intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChoice(int choice) {
        updateVersionDialog.dismiss();
        // Choice 0 declines the update. With is_coerce 1, declining leaves the app; otherwise the
        // dialog just closes. Any other choice shows download progress through the apkInstaller
        // set in onMessage.
        if (choice == 0) {
            //判断是否强制更新
            if (updateApp.getIs_coerce() == 1) {
                super.onBackPressed();
                AppLifecycle.getInstance().exitApp();
            }
        } else {
            apkInstaller.showDownloadProgress();
        }
    }

    @Override
    public void onBackPressed() {
        //如果不能返回，则处理
        if (!bookShelfFragment.handleBackPressed()) {
            // The bookshelf handles the back key first, and the exit prompt appears only when it
            // does not consume it.
            String adText = getString(R.string.exit_tips, getString(R.string.app_name));
            // The exit ad is cached as JSON under exit_featured; an empty cache means the plain
            // exit dialog.
            String cacheExitFeatured = CacheManager.getInstance().get("exit_featured");
            Featured exitFeatured = null;
            boolean isExpired = false;
            //判断退出缓存是否为空
            if (StringUtils.isEmpty(cacheExitFeatured)) {
                exitFeatured = null;
            } else {
                Gson gson = new Gson();
                exitFeatured = gson.fromJson(cacheExitFeatured, Featured.class);
                if (exitFeatured != null) {
                    LogUtils.debug("10000", "现在时间" + (System.currentTimeMillis() / 1000) + "得到的时间" + exitFeatured.endTime);
                    // endTime is in seconds and is compared with the current seconds. For example,
                    // endTime 100 against now 101 is expired and falls back to the plain dialog.
                    long endTime = Long.parseLong(exitFeatured.endTime);
                    if (endTime < System.currentTimeMillis() / 1000) {
                        isExpired = true;
                    }
                }
            }
            //如果没有缓存，或者缓存过期，则继续默认的行为
            if (exitFeatured == null || isExpired) {
                exitAppDialog = ExitAppDialog.newInstance(this);
                exitAppDialog.show(getSupportFragmentManager(), "exitAppDialog");
            } else {
                final Featured adFeatured = exitFeatured;
                featuredDialog = new DialogHelper(this, R.style.readerDialog, 13,
                        getString(R.string.exit_tips_title), adText, new DialogHelper.DialogClickListener() {
                    @Override
                    public void onDialogClick(int index) {
                        // Index 1 only closes the dialog; index 2 closes it and leaves the app.
                        if (index == 1) {
                            featuredDialog.dismiss();
                            featuredDialog.cancel();
                        } else if (index == 2) {
                            featuredDialog.dismiss();
                            featuredDialog.cancel();
                            // IndexActivity.super skips this override, which would otherwise
                            // prompt again instead of running the default back handling.
                            IndexActivity.super.onBackPressed();
                            AppLifecycle.getInstance().exitApp();
                        }
                    }
                }, exitFeatured.webfacelocal, new DialogHelper.AdClickListener() {
                    @Override
                    public void onAdClick() {
                        // Tapping the ad opens its url in the web view activity and closes the
                        // dialog.
                        Intent intent = WebViewActivityAutoBundle.builder().withUrl(adFeatured.url).createIntent(IndexActivity.this);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        featuredDialog.dismiss();
                        featuredDialog.cancel();
                    }
                });
                featuredDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the app-wide queued async tasks as the main screen goes away.
        ReaderApplication.getInstance().getAsyncTaskManager().cancelAll();
        HMSAgent.destroy();
        // Balances the registration made in initTabs or onNewIntent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the parameters of switchTab and isTabSelected that take the TAB_ constants.
     */
    private @interface TabId {
    }

    /**
     * 加载数据
     */
    private void loadData() {
        checkAppUpdate();
        checkBookCollectUpdate();
        // The author's comment and gift alerts, checked beside the shelf's update alert; the
        // service itself checks that an author is logged in and which alerts are on.
        startService(new Intent(this, AuthorIntentService.class));
        // Sets currentUser, which the feedback branch below reads, so it must come before that
        // check.
        autoLogin(); // 自动登陆
        //获取红点
        new RedPointTask(handler).execute();
        //请求意见反馈的所有状态点
        if (currentUser != null) {
            new FeedbackTipsTask(handler).execute();
        } else {
            new ImeiFeedbackTipsTask(handler).execute();
        }
    }

    public boolean isExitAdShowing() {
        // True only while the exit-ad dialog built in onBackPressed is on screen.
        return featuredDialog != null && featuredDialog.isShowing();
    }

    /**
     * Maps a TAB_ constant to its fragment's pager position, so TAB_DISCOVER gives index 2. An
     * unknown id or an empty list leaves index at -1, and nothing changes.
     */
    public void switchTab(@TabId int id) {
        int index = -1;
        if (!fragments.isEmpty()) {
            switch (id) {
                case TAB_BOOKSHELF:
                    index = fragments.indexOf(bookShelfFragment);
                    break;
                case TAB_BOOK_CITY:
                    index = fragments.indexOf(bookCityFragment);
                    break;
                case TAB_DISCOVER:
                    index = fragments.indexOf(discoverFragment);
                    break;
                case TAB_USER:
                    index = fragments.indexOf(userFragment);
            }
        }
        if (index != -1 && viewPager != null) viewPager.setCurrentItem(index, false);
    }

    /**
     * Checks the type of the fragment at the pager's current position. For example, position 3
     * with TAB_USER is true, and an unknown id is false.
     */
    public boolean isTabSelected(@TabId int id) {
        if (viewPager != null) {
            int current = viewPager.getCurrentItem();
            if (current < fragments.size()) {
                Fragment fragment = fragments.get(current);
                switch (id) {
                    case TAB_BOOKSHELF:
                        return fragment instanceof FragmentBookShelf;
                    case TAB_BOOK_CITY:
                        return fragment instanceof FragmentBookCity;
                    case TAB_DISCOVER:
                        return fragment instanceof FragmentDiscover;
                    case TAB_USER:
                        return fragment instanceof FragmentUser;
                }
            }
        }
        return false;
    }

    public void setTabLayoutVisible(boolean visible) {
        if (visible) {
            // Setting GONE removes the tab bar from the layout rather than only hiding it.
            ViewUtils.visible(tl_TabLayout);
        } else {
            ViewUtils.gone(tl_TabLayout);
        }
    }
}
