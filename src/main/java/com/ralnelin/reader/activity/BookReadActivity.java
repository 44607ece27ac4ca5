/*
 * Runs the book reading screen. It takes a book and chapter from either a deep-link URI or intent
 * extras, hands page layout and turning to a PageController, and puts top and bottom menus,
 * settings, speech and overflow popups over the PageView. Most network work runs as
 * CommonAsyncTask subclasses or LogicManager calls that post to the one ReadHandler, and the
 * handler chains the next step: book details lead to the chapter list, the chapter list opens the
 * book, and order results reload chapters. The orderPending and menuReloadPending flags are shared
 * by onProgressChanged, onResume and the handler, and they limit purchase prompts and chapter-list
 * reloads to one at a time. onResume starts two timers, one that adds up daily reading minutes in
 * preferences and one that posts reading-time logs; onPause stops them, and onDestroy cancels
 * tasks, unregisters the receiver and EventBus and releases the controller.
 */
package com.ralnelin.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.ReadActivityTip;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.result.ApiResponse;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.listener.BatchOrderCallback;
import com.ralnelin.reader.listener.ProgressStateListener;
import com.ralnelin.reader.logic.AddBookCollectTask;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.AutoBuyTask;
import com.ralnelin.reader.logic.BatchOrderTask;
import com.ralnelin.reader.logic.BookCountTask;
import com.ralnelin.reader.logic.BookInfoTask;
import com.ralnelin.reader.logic.BookMenuTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.logic.ReadTimeLogTask;
import com.ralnelin.reader.logic.RecommendBookTask;
import com.ralnelin.reader.readpage.BookReadMorePopuWin;
import com.ralnelin.reader.readpage.CoverInfoShowView;
import com.ralnelin.reader.readpage.PageController;
import com.ralnelin.reader.readpage.PageView;
import com.ralnelin.reader.readpage.ReadSettingDialog;
import com.ralnelin.reader.readpage.ReadSpeechDialog;
import com.ralnelin.reader.service.BatchOrderDownServiceAutoBundle;
import com.ralnelin.reader.util.BookshelfManager;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReadSettings;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.StatusBarUtil;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.WindowUtil;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.DialogHelper;
import com.ralnelin.reader.widget.LoadingContentView;
import com.ralnelin.reader.widget.NumTipSeekBar;
import com.ralnelin.reader.widget.dialog.RemindVisitorsDialog;
import com.ralnelin.reader.widget.fragmentdialog.MenuGuideOverlay;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.umeng.analytics.MobclickAgent;
import com.zalnevex.autobundle.AutoBundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookReadActivity extends AppCompatActivity implements View.OnClickListener, BatchOrderCallback, ProgressStateListener {
    /**
     * Request code checked in onActivityResult, which compares the stored font name and read mode
     * with the cached copies and reapplies whichever changed.
     */
    public static final int REQUEST_SETTINGS = 1000;
    /**
     * Request code for the order page, started from onProgressChanged and from handleOrderError;
     * onActivityResult reloads the chapter list on RESULT_ORDER_DONE and sets load status 2
     * otherwise.
     */
    public static final int REQUEST_ORDER = 10001;

    /**
     * Set true in every onResume; being static, it can be read without a reference to this
     * activity.
     */
    public static boolean isReadingVisible = false;
    //--------------------------
    protected Timer readTimeTimer;
    /**
     * Posts a ReadTimeLogTask every refreshInterval once the first interval has passed;
     * scheduleRefreshTimer swaps in a new Timer and cancelRefreshTimer clears it.
     */
    protected Timer refreshTimer;
    /**
     * Font name cached at startup; onActivityResult calls reloadFont only when the stored name
     * differs from this value.
     */
    public String fontName;
    //--------------------------
    @BindView(R.id.read_pv_page)
    PageView mPvPage;

    @BindView(R.id.read_abl_top_menu)
    RelativeLayout mAblTopMenu;
    @BindView(R.id.read_rl)
    View read_rl;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_ll_bottom_menu)
    RelativeLayout mLlBottomMenu;
    @BindView(R.id.numTipBar)
    NumTipSeekBar numTipBar;
    @BindView(R.id.progressbarView1)
    LoadingContentView loadingContentView;
    @BindView(R.id.tv_add_collect)
    TextView tvAddCollect;

    @BindView(R.id.day_or_night_iv)
    ImageView dayOrNightIv;
    @BindView(R.id.day_or_night_tv)
    TextView dayOrNightTv;
    @BindView(R.id.commentIv)
    ImageView commentIv;
    @BindView(R.id.commentCountTv)
    TextView commentCountTv;
    @BindView(R.id.commentRel)
    RelativeLayout commentRel;
    @BindView(R.id.activity_tip)
    ImageView activity_tip;
    /**
     * The same ReadSettings singleton as appSettings; onPageChanged uses it only to read the
     * current read mode.
     */
    private ReadSettings pageSettings;

    /**
     * Extra key and value for ACTION_CLOSE_SYSTEM_DIALOGS; when the reason equals homeKeyValue,
     * the receiver stops the refresh timer.
     */
    final String reasonExtraKey = "reason";
    final String homeKeyValue = "homekey";


    /**
     * Created by mPvPage.initReader in initData and set to null in onDestroy, so callbacks that
     * arrive after destruction would find no controller.
     */
    private PageController readPageManager;
    private BookInfo bookInfo;
    /**
     * Copy of the current book id, used to spot a book switch in onNewIntent, as part of the
     * auto-buy preference key, and as the book for order pages.
     */
    private int bookId;

    /**
     * Intent extra "type", default 3, passed to BookCountTask through requestReadStatus; purchase
     * paths always pass 3 instead.
     */
    private int openType;
    /**
     * Either "detail" (when the "formPage" extra is true) or empty, and passed to every
     * AutoBuyTask.
     */
    private String fromPage;

    // -------------------------------------------------------------------------
    private Handler handler;
    /**
     * Loaded on first use by initAnimations; a null topInAnim means none of the six animations are
     * loaded yet.
     */
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    private Animation rightInAnim;
    private Animation rightOutAnim;

    /**
     * Created in startReadTimer before checkDailyReadTime, which parses the last stored time with
     * it, and reused by the timer task to format new times.
     */
    private SimpleDateFormat dateFormat;
    private ReadSettings appSettings;


    private BookReadMorePopuWin morePopup;
    private BatchOrderDialog batchOrderDialog;
    private ReadSettingDialog settingDialog;
    private ReadSpeechDialog speechDialog;
    private CoverInfoShowView coverInfoView;
    private final String pageTag = getClass().getSimpleName();
    /**
     * Chapter to open or reload; 0 when the intent gives none, and overwritten by
     * onProgressChanged with the chapter that needs buying.
     */
    private int menuId = 0;
    /**
     * True when only the book id is known (deep link or extra), so book details must be fetched
     * before the chapter list.
     */
    private boolean needRequestDetail = false;
    /**
     * Passed to openBook to decide whether to resume at the saved position; set true after a
     * successful order so the reader returns there.
     */
    private boolean initPagePos = false;
    /**
     * Read mode cached at startup; onActivityResult switches the controller only when the stored
     * mode differs.
     */
    private int themeMode;

    protected DialogHelper loadingDialog;
    private Toast toast = null;
    /**
     * Lets showCoverInfo run only on the first successful auto-buy reload in this activity's life.
     */
    private boolean firstLoad = true;
    /**
     * Tasks added here are cancelled together in onDestroy; entries are never removed, so finished
     * tasks stay in the list until then.
     */
    private List<CommonAsyncTask> asyncTasks = new ArrayList<CommonAsyncTask>();
    /**
     * Chapter captured when the batch dialog opens; both the AddOrderTask and the download service
     * start from this chapter, even if the reader has moved on.
     */
    private int orderMenuId;
    /**
     * Chapter count picked in the batch dialog, stored by onBatchOrder for the order task and the
     * download service.
     */
    private int batchNum;
    private Gson gson;
    /**
     * Both intervals start at one second and are set to ten minutes just before their timers are
     * scheduled.
     */
    private int readTimeInterval = 1000;
    private int refreshInterval = 1000;
    /**
     * Set in onResume so the read timer's immediate first run (delay 0) adds no minutes; each run
     * clears it, so later runs count.
     */
    private boolean skipTimeRecord = false;
    private BookCountTask readStatusTask;
    private RecommendBookTask menuListTask;
    /**
     * Lets onBookEnd open the finish page once per resume; onResume re-arms it.
     */
    private boolean showFinishPage = false;
    /**
     * Cleared while the first-chapter toast is pending and set again when it shows, so repeated
     * onFinish calls within 200 ms produce one toast.
     */
    private boolean showFirstReadTip = true;
    /**
     * Parsed from the activity-tip response; null until then, in which case a tap on the tip icon
     * does nothing.
     */
    private ReadActivityTip activityTip;
    private boolean orderPending = false; //是否正在进行订购操作
    private boolean menuReloadPending = false; //是否正在章节列表重新加载

    /**
     * While true, volume keys don't turn pages, centre taps open the speech dialog, page count
     * changes are spoken, and back leaves speech mode instead of leaving the screen.
     */
    private boolean ttsMode = false;//语音朗读模式

    //--------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_book_read);
        // Both binds must come before initData, which calls mPvPage.initReader and reads extras,
        // so the bound views exist by then.
        AutoBundle.bind(this);
        ButterKnife.bind(this);
        initData();
        initView();
        initListeners();
        // With a chapter id or a detail request, book details are fetched first and the
        // MSG_BOOK_INFO case requests the chapter list; otherwise the chapter list is requested at
        // once with the BookInfo from the intent.
        if (this.menuId > 0 || needRequestDetail)
            requestBookDetail(this.bookInfo);
        else
            requestChapterContent();
        // The handler runs on the main looper, so its messages are handled only after onCreate
        // returns; gson is therefore ready when the activity-tip result arrives.
        gson = new Gson();
        requestActivityTip();
        requestReadStatus(openType);
        // Stamps the book's read time on the bookshelf each time the screen opens; onNewIntent
        // does the same for a new book.
        BookshelfManager.getInstance().updateReadTime(bookInfo.bookId + "");
    }

    private void initData() {
        // Checked first because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        pageSettings = ReadSettings.getInstance();
        // A non-null scheme means the screen was opened from a URI, so the book and chapter come
        // from its query parameters and only the book id is known.
        if (getIntent().getScheme() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                BookInfo bookInfo = new BookInfo();
                String bookId = uri.getQueryParameter("bookId");
                String menuIdStr = uri.getQueryParameter("menuId");
                // An absent or empty menuId parameter means no particular chapter (0); otherwise
                // it is parsed as an int.
                if (TextUtils.isEmpty(menuIdStr))
                    this.menuId = 0;
                else
                    this.menuId = Integer.parseInt(menuIdStr);
                // Integer.valueOf throws NumberFormatException when the bookId parameter is
                // missing or not numeric.
                bookInfo.bookId = Integer.valueOf(bookId);
                this.needRequestDetail = true;
                this.bookInfo = bookInfo;
            }
        } else {
            // Extras path: the full BookInfo is passed in, with chapter and detail flag as
            // separate extras.
            bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
            this.menuId = getIntent().getIntExtra("menuId", 0);
            this.needRequestDetail = getIntent().getBooleanExtra("isNeedRequestDetail", false);
        }
        this.initPagePos = getIntent().getBooleanExtra("isInitPagePos", false); //是否开始加序到上次阅读位置
        // Reads the extra named "formPage" and maps it to the tag AutoBuyTask receives.
        this.fromPage = getIntent().getBooleanExtra("formPage", false) ? "detail" : "";
        this.openType = getIntent().getIntExtra("type", 3);
        bookId = bookInfo.bookId;
        // ReadHandler is created here on the main thread, so it binds to the main looper and every
        // result it gets is handled on the UI thread.
        this.handler = new ReadHandler();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕常亮
        //初始化读书设置
        readPageManager = mPvPage.initReader(false, loadingContentView, this);
        appSettings = ReadSettings.getInstance();
        // Created after readPageManager because the dialog changes settings through the
        // controller.
        settingDialog = new ReadSettingDialog(this, readPageManager);
        // Must follow the appSettings assignment, which it reads to choose the icon and label.
        refreshDayNightMode();

        themeMode = appSettings.getReadMode(this);
        fontName = appSettings.getFontName(this);
        // ACTION_TIME_TICK fires every minute to refresh the page clock;
        // ACTION_CLOSE_SYSTEM_DIALOGS is used to detect the home key.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
        // With auto brightness on, the window follows the system; otherwise the window gets a
        // fixed brightness from getSystemBrightness, with 1.0 given as the second argument.
        if (appSettings.isBrightnessAuto(this)) {
            WindowUtil.enableAutoBrightness(this);
        } else {
            WindowUtil.disableAutoBrightness(this);
            WindowUtil.setBrightness(this, WindowUtil.getSystemBrightness(BookReadActivity.this, 1.0));
        }

        coverInfoView = new CoverInfoShowView(this, read_rl);
        coverInfoView.setCoverInfoListener(new CoverInfoShowView.CoverInfoListener() {
            @Override
            public void onCoverHidden() {
                // The first time this setting reports true, closing the cover switches the
                // controller to read mode 1 and shows the menu guide overlay; showCoverInfo does
                // the same when no cover is shown.
                if (appSettings.isModeFirst(BookReadActivity.this)) {
                    readPageManager.switchReadMode(1, true);
                    //设置模式切换提示
                    MenuGuideOverlay menuGuide = new MenuGuideOverlay();
                    menuGuide.showDialog(getSupportFragmentManager());
                }
            }
        });

        speechDialog = new ReadSpeechDialog(this, readPageManager);
        speechDialog.init();

        // The tip icon stays hidden until a successful activity-tip response makes it visible.
        ViewUtils.gone(activity_tip);
    }

    private void initView() {
        // Outside full-screen windows the top menu is pushed below the status bar by its height.
        if (!ScreenUtils.isFullScreenWindow(this)) {
            mAblTopMenu.setPadding(0, ViewUtils.getStatusBarHeight(this), 0, 0);
        }

        //隐藏部分菜单
        mPvPage.post(() -> hideOverlays());
        //修改状态栏待带黑色
        StatusBarUtil.setDarkStatusBarText(this);
    }

    /**
     * Called through mPvPage.post in initView, so the menus are closed after the page view is laid
     * out.
     */
    private void hideOverlays() {
        dismissAllPopups();
    }

    private void initListeners() {
        // The popup's click listener is this activity, so its items land in onClick.
        morePopup = new BookReadMorePopuWin(this, this);
        // Losing focus closes the popup, so it doesn't stay open over the page.
        morePopup.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    morePopup.dismiss();
                }
            }
        });

        readPageManager.setReadPageListener(new PageController.ReadPageListener() {
            @Override
            public void onPageChanged(int pagePos) {
                if (readPageManager.getPageStatus() != 1) {
                    readPageManager.getPageStatus();
                }
                // The seek bar's range is the chapter count and its position is pagePos; it is
                // left alone until a chapter list exists.
                if (readPageManager.getMenuList().size() > 0)
                    numTipBar.setDefaultParams(readPageManager.getMenuList().size(), pagePos);
                // 取推荐书籍
                if (pageSettings.getReadMode(BookReadActivity.this) != 2) {
                    // Outside read mode 2, reaching one of the three recommend positions shows the
                    // cached recommendation if there is one, else requests one for that position.
                    if (readPageManager != null && (pagePos == readPageManager.getFirstRecommendPos()
                            || pagePos == readPageManager.getSecondRecommendPos()
                            || pagePos == readPageManager.getThirdRecommendPos())) {
                        if (readPageManager.getRecommendCache() != null) {
                            readPageManager.showRecommend(readPageManager.getRecommendCache());
                        } else {
                            //请求推荐书籍
                            requestRecommendBooks(pagePos);
                        }
                    }
                }
            }

            @Override
            public void onChapterChanged(int position) {
            }

            @Override
            public void onMenuLoaded(List<BookMenu> menuList) {
            }

            @Override
            public void onChapterLoadFailed(List<BookMenu> errorMenuList, int failChapterIndex) {
                // The failed chapters go to an AutoBuyTask whose MSG_AUTO_BUY result reloads the
                // current chapter on success or runs handleOrderError on failure.
                if (readPageManager.getPageStatus() != 1) {
                    readPageManager.getPageStatus();
                }
                // A null or empty list starts no purchase.
                if (errorMenuList != null && errorMenuList.size() > 0) {
                    AutoBuyTask autoBuyTask = new AutoBuyTask(BookReadActivity.this, handler, AutoBuyTask.MSG_AUTO_BUY, bookInfo.bookId + "", errorMenuList, failChapterIndex, fromPage);
                    asyncTasks.add(autoBuyTask);
                    autoBuyTask.execute();
                }
            }

            @Override
            public void onPageCountChanged(int position, int total) {
                // In speech mode each page count change is read aloud, which keeps speech going as
                // pages turn.
                if (ttsMode) {
                    speechDialog.speakPage(total);
                }
            }
        });

        // The seek bar's progress value is used directly as the chapter to load.
        numTipBar.setOnProgressChangeListener(progress -> seekToPage(progress));

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onCenterClick() {
                if (ttsMode) {
                    dismissAllPopups();
                    speechDialog.show(mAblTopMenu);
                } else if (readPageManager.getPageStatus() != 1 && readPageManager.getPageStatus() != 3) {
                        toggleTopMenu(true);
                }
            }

            @Override
            public boolean hasPrePage() {
                // Both checks always answer true, so the page view never blocks a turn here; the
                // controller decides at the ends of the book.
                return true;
            }

            @Override
            public boolean hasNextPage() {
                return true;
            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAreaClick(int previousChapterIndex) {
                // Loads a recommendation for the given chapter position; the result arrives in the
                // MSG_RECOMMEND case.
                requestRecommendBooks(previousChapterIndex);
            }

            @Override
            public void onBookSelected(BookInfo bookInfo) {
                // Adding a recommended book to the shelf needs a login; logged-out users are sent
                // to the login page.
                if (bookInfo != null) {
                    if (UserDao.isLogin(BookReadActivity.this)) {
                        collectBook(bookInfo);
                    } else {
                        ReaderUtils.toLogin(BookReadActivity.this);
                    }
                }
            }

            @Override
            public boolean isTouchEnabled() {
                // A touch that closes an open menu or popup is used up; only when nothing was open
                // does it reach the page. Each call also hides the system bars.
                return !closePopupsIfShowing();
            }

            @Override
            public boolean isMenuShowing() {
                // In speech mode the page view is told a menu is showing.
                if (ttsMode) return true;
                return false;
            }
        });
        // Closing either dialog also closes every other popup and hides the system bars.
        settingDialog.setOnDismissListener(() -> { onSettingDialogDismiss(); });
        speechDialog.setOnDismissListener(() -> { onSpeechDialogDismiss(); });
    }

    private void seekToPage(int progress) {
        // The chapter-name tip from swipe mode is hidden before the jump so a stale name isn't
        // shown.
        mTvPageTip.setVisibility(View.GONE);
        readPageManager.loadChapter(progress);
    }

    private void onSettingDialogDismiss() { dismissAllPopups(); }

    private void onSpeechDialogDismiss() { dismissAllPopups(); }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages only when the setting is on and speech mode is off; while the
        // cover is showing they are used up with no turn.
        boolean openVolumePage = ReadSettings.getInstance().isVolumeTurnPage(this); //音量键翻页
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (openVolumePage && !ttsMode) {
                    if (coverInfoView.isShowing()) return true;
                    // Returns the controller's answer, so the key falls through to the system
                    // volume when no page turn happened.
                    return readPageManager.prevPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (openVolumePage && !ttsMode) {
                    if (coverInfoView.isShowing()) return true;
                    return readPageManager.nextPage();
                }
                break;
            default:
                break;
        }
        // Any other key, or a volume key when volume paging is off, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据当前日夜间模式状态，改变底部日夜间模式的文字和图标
     */
    public void refreshDayNightMode() {
        // The button shows the mode it would switch to: day icon and label while night is on,
        // night icon and label otherwise.
        boolean isNight = appSettings.isNightStyle(this);
        if (isNight) {
            dayOrNightIv.setImageResource(R.drawable.icon_day);
            dayOrNightTv.setText(getString(R.string.book_day_view));
        } else {
            dayOrNightIv.setImageResource(R.drawable.icon_night);
            dayOrNightTv.setText(getString(R.string.book_night_view));
        }
    }

    private void hideSystemBars() {
        // The status bar is always hidden; full-screen mode is entered only when the full-screen
        // setting is on.
        StatusBarUtil.hideStatusBar(this);

        boolean isFull = appSettings.isFullScreen(this);
        if (isFull) {
            StatusBarUtil.enterFullScreen(this);
        }
    }

    private void showSystemBars() {
        // Mirror of hideSystemBars, so menus shown in full-screen mode also bring the system bars
        // back.
        StatusBarUtil.showStatusBar(this);

        boolean isFull = appSettings.isFullScreen(this);
        if (isFull)
        {
            StatusBarUtil.exitFullScreen(this);
        }
    }

    private void hideBottomMenu() {
        // initAnimations runs first because bottomOutAnim is null until the animations are loaded.
        initAnimations();
        mLlBottomMenu.startAnimation(bottomOutAnim);
        mLlBottomMenu.setVisibility(View.GONE);
    }

    private boolean closePopupsIfShowing() {
        // Returns after closing at most one item, in this order: top menu, settings dialog, more
        // popup, speech dialog; true means something was closed.
        hideSystemBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleTopMenu(true);
            return true;
        }
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
            return true;
        }
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            return true;
        }
        if (speechDialog != null && speechDialog.isShowing()) {
            speechDialog.dismiss();
            return true;
        }
        return false;
    }

    private void dismissAllPopups() {
        // Unlike closePopupsIfShowing, this closes every open item instead of stopping at the
        // first.
        hideSystemBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleTopMenu(true);
        }
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        if (speechDialog != null && speechDialog.isShowing()) {
            speechDialog.dismiss();
        }
    }

    /**
     * 隐藏或显示菜单
     *
     * @param isDismissSysBar 是否关闭状态栏
     */
    private void toggleTopMenu(boolean isDismissSysBar) {
        initAnimations();

        // Hiding starts the out animations and then sets GONE; showing sets VISIBLE first so the
        // in animations have a visible view to run on.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(topOutAnim);
            mLlBottomMenu.startAnimation(bottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            if (isDismissSysBar) {
                hideSystemBars();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(topInAnim);
            mLlBottomMenu.startAnimation(bottomInAnim);
            showSystemBars();
        }
        // The collect button toggles on its own visibility rather than the menu's; it appears only
        // when the book is not yet on the shelf.
        if (tvAddCollect.getVisibility() == View.VISIBLE) {
            tvAddCollect.startAnimation(rightOutAnim);
            tvAddCollect.setVisibility(View.GONE);
        } else {
            if (!BookshelfManager.getInstance().containsBook(bookInfo.bookId + "")) {
                tvAddCollect.setVisibility(View.VISIBLE);
                tvAddCollect.startAnimation(rightInAnim);
            }
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // Loads the six animations once; the two out animations are shortened to 200 ms so closing
        // is quicker than opening.
        if (topInAnim != null) {
            return;
        }
        this.topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        this.topOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);

        this.bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        this.bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        this.rightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        this.rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        this.topOutAnim.setDuration(200);
        this.bottomOutAnim.setDuration(200);
    }

    @OnClick({R.id.button_EyesMode, R.id.button_ReadConfig, R.id.button_BookChapter, R.id.tv_MenuCommentLabel, R.id.tv_add_collect, R.id.activity_tip})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.button_EyesMode://白天黑夜模式
                // The new mode is the opposite of the stored one; the label and icon are then
                // refreshed from the settings.
                boolean isNight = !appSettings.isNightStyle(this);
                readPageManager.setNightMode(isNight);
                refreshDayNightMode();
                break;

            case R.id.button_ReadConfig://显示文字配置菜单
                // The bottom menu slides away before the settings dialog is shown anchored to the
                // top menu.
                hideBottomMenu();
                settingDialog.show(mAblTopMenu);
                break;
            case R.id.button_BookChapter://显示章节目录
                trackEvent("ReadDirectoryEvent");
                startActivity(BookMenuActivityAutoBundle.builder(bookInfo.bookId).createIntent(this));
                // The menus are closed after starting the chapter list so they aren't open on
                // return.
                closePopupsIfShowing();
                break;
            case R.id.tv_MenuCommentLabel://书评
                trackEvent("CommentEvent");
                startActivity(new Intent(this, BookCommentActivity.class).putExtra("bookInfo", bookInfo));
                closePopupsIfShowing();
                break;
            case R.id.tv_add_collect://添加收藏
                if (UserDao.isLogin(this)) {
                    collectBook(bookInfo);
                    // A fresh animation is loaded because the shared rightOutAnim may still be
                    // attached to an earlier run.
                    rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
                    tvAddCollect.startAnimation(rightOutAnim);
                    tvAddCollect.setVisibility(View.GONE);
                } else {
                    ReaderUtils.toLogin(this);
                }
                break;
            case R.id.activity_tip: //阅读页小图标活动
                // The tip's URL opens in the web view only after a successful activity-tip
                // response has filled activityTip.
                if (activityTip != null) {
                    startActivity(WebViewActivityAutoBundle.builder().withUrl(activityTip.getUrl()).createIntent(this));
                }
                break;
        }
    }

    @OnClick({R.id.action_MenuDownload, R.id.action_reward, R.id.action_MenuContentError, R.id.nav_back, R.id.action_TTS})
    public void onTopMenuClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                dismissAllPopups();
                onBackPressed();
                break;
            case R.id.action_MenuDownload:
                trackEvent("DownLoadingEvent");
                showBatchOrderDialog();
                break;
            case R.id.action_reward:
                if (UserDao.isLogin(this)) {
                    startActivity(new Intent(this, RewardActivity.class).putExtra("bookInfo", bookInfo));
                } else {
                    ReaderUtils.toLogin(this);
                }
                break;
            case R.id.action_MenuContentError:
                // The popup's x offset is screen width minus 150 dp; on a 1080 px wide screen at
                // density 3 that is 1080 − 450 = 630 px.
                int paddingEnd = ScreenUtils.dp2px(this, 150.0F);
                morePopup.showAsDropDown(mAblTopMenu, ScreenUtils.getScreenWidth(this) - paddingEnd, 0, Gravity.RIGHT);
                morePopup.update();
                break;
            case R.id.action_TTS:
                // Toggles speech mode and closes menus; when the stored read mode is 2, the
                // controller switches to mode 3 before the current page is spoken.
                ttsMode = !ttsMode;
                dismissAllPopups();
                if (appSettings.getReadMode(this) == 2)
                    readPageManager.switchReadMode(3, false);
                speechDialog.speakPage(readPageManager.getCurrentPage());
                showToast(getString(R.string.start_read_tts));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back to the shelf sets BOOK_READ_INDEX_CHANGE, which makes showCoverInfo and
            // onBackPressed treat the index as already visited.
            case R.id.backBookRel://返回书架
                trackEvent("BookSelfEvent");
                startActivity(new Intent(this, IndexActivity.class));
                PrefsUtil.putBoolean(this, "BOOK_READ_INDEX_CHANGE", true);
                finish();
                break;
            case R.id.refreshBookContent: //刷新章节
                trackEvent("RefreshChapterEvent");
                // Reloads the current chapter by its id.
                readPageManager.loadChapter(readPageManager.getCurrentMenuId());
                break;
            case R.id.skipDetailRel: //点击跳转详情
                trackEvent("ReadDetailEvent");
                openBookDetail(bookInfo);
                break;
        }
        // Runs after every popup action, including unknown ids.
        dismissAllPopups();
    }

    public void openBookDetail(BookInfo bookInfo) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        startActivity(intent);
    }

    @Override
    public void onProgressChanged(int menuId) {
        // Acts only when armed, and disarms at once, so one chapter needing purchase gives one
        // order page or one auto-buy until onResume, the chapter-list reload or a "nonet" error
        // re-arms it.
        if (orderPending) {
            orderPending = false;
            this.menuId = menuId;
            // Auto-buy is stored per user and book in USER_CONFIG under "IS_AUTO_BUY" + encrypted
            // user id + book id; empty or "0" means off.
            String value = PrefsUtil.getString(this, "USER_CONFIG", ("IS_AUTO_BUY" + UserDao.getEncryptId()) + bookId, "");
            if (StringUtils.isEmpty(value) || value.equals("0")) { //未开启自动订购则打开订购页面
                startActivityForResult(OrderActivityAutoBundle.builder(bookId, menuId).toIntent(this), REQUEST_ORDER);
                // In speech mode onBackPressed runs its speech branch, which stops speech while
                // the order page is open.
                if (ttsMode&&speechDialog!=null) {
                    this.onBackPressed();
                }
            } else {//自动订购，直接请求订购
                // Load status 1 is set before the purchase starts; handleOrderError later sets 2
                // on failure.
                readPageManager.setLoadStatus(1);
                this.menuId = menuId;
                // The result comes back as message AutoBuyTask.MSG_BUY_DONE, which reloads the
                // chapter list. AutoBuyTask started from onChapterLoadFailed uses MSG_AUTO_BUY
                // instead, which reloads only the current chapter.
                AutoBuyTask autoBuyTask = new AutoBuyTask(this, handler, AutoBuyTask.MSG_BUY_DONE, bookInfo.bookId + "", null, menuId, fromPage);
                asyncTasks.add(autoBuyTask);
                autoBuyTask.execute();
                // Read status is refreshed with type 3 after a purchase, as on every order path.
                requestReadStatus(3);
            }
        }
    }

    @Override
    public void onBookEnd() {
        // Opens the finish page once, then waits for the next onResume before it can open again.
        if (showFinishPage) {
            showFinishPage = false;
            startActivity(BookReadFinishActivityAutoBundle.builder(bookInfo).createIntent(this));
        }
    }

    @Override
    public void onFinish() {
        // Debounces the first-chapter toast: the flag stays cleared for 200 ms and the toast shows
        // when it is restored.
        if (showFirstReadTip) {
            showFirstReadTip = false;
            mPvPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFirstReadTip = true;
                    Toast.makeText(BookReadActivity.this, R.string.reading_first, Toast.LENGTH_SHORT).show();
                }
            }, 200l);

        }
    }

    public void showPageTip(int pagePos, boolean swipeMode) {
        if (swipeMode) {
            // The tip shows the name of the chapter before pagePos; e.g. pagePos 3 with 10
            // chapters shows index 2. pagePos 0 or ≥ size leaves the tip unchanged.
            if (pagePos >= 1 && pagePos < readPageManager.getMenuList().size()) {
                mTvPageTip.setVisibility(View.VISIBLE);
                mTvPageTip.setText(((BookMenu) readPageManager.getMenuList().get(pagePos - 1)).menuName);
            }
        } else {
            mTvPageTip.setVisibility(View.GONE);
        }
    }

    //--------------------------------------------------------- 内容请求数据

    /**
     * 显示封面信息
     */
    private void showCoverInfo() {
        // The cover is shown only when cover image, title and author are all non-empty; otherwise
        // it is hidden.
        if (TextUtils.isEmpty(bookInfo.webface) || TextUtils.isEmpty(bookInfo.bookName) || TextUtils.isEmpty(bookInfo.author)) {
            coverInfoView.hide();
            return;
        }
        BookHistory book = ReadHistoryTask.getHistory(bookInfo.bookId);
        // A missing history record counts as page 0.
        int pagePos = book != null ? book.pagePos : 0;
        // The cover shows only on chapter 1 at saved page 0, attached by scroll or flip position;
        // for the listed channels it shows only once BOOK_READ_INDEX_CHANGE is set.
        if (readPageManager.getCurrentMenuId() == 1 && pagePos == 0) {
            boolean isChanged = PrefsUtil.getBoolean(BookReadActivity.this, "BOOK_READ_INDEX_CHANGE", false);
            if (isExemptBook()) {
                if (!isChanged) {
                    coverInfoView.hide();
                } else {
                    if (readPageManager.isScrollMode()) {
                        coverInfoView.attachScrollPage(readPageManager.getCoverParent(), readPageManager.getScrollCoverPos());
                    } else {
                        coverInfoView.attachPage(readPageManager.getCoverParent(), readPageManager.getFlipCoverPos());
                    }
                    coverInfoView.show(bookInfo);
                }
            } else {
                if (readPageManager.isScrollMode()) {
                    coverInfoView.attachScrollPage(readPageManager.getCoverParent(), readPageManager.getScrollCoverPos());
                } else {
                    coverInfoView.attachPage(readPageManager.getCoverParent(), readPageManager.getFlipCoverPos());
                }
                coverInfoView.show(bookInfo);
            }
        } else {
            // Past the start of the book no cover is shown, and the first-use mode switch and
            // guide run here instead of in onCoverHidden.
            coverInfoView.hide();
            if (appSettings.isModeFirst(this)) {
                readPageManager.switchReadMode(1, true);
                //设置模式切换提示
                MenuGuideOverlay menuGuide = new MenuGuideOverlay();
                menuGuide.showDialog(getSupportFragmentManager());
            }
        }

    }


    /**
     * 请求章详情信息
     */
    private void requestBookDetail(BookInfo bookInfo) {
        // A null book starts no request; the MSG_BOOK_INFO result replaces bookInfo and then
        // requests the chapter list.
        if (bookInfo != null) {
            BookInfoTask bookInfoTask = new BookInfoTask(this, bookInfo.bookId, handler);
            asyncTasks.add(bookInfoTask);
            bookInfoTask.execute(new Boolean[0]);
        }
    }

    /**
     * 请求章节列表
     */
    private void requestChapterContent() {
        // The MSG_MENU_LOADED result either opens the book or reloads menuId, depending on
        // menuReloadPending.
        BookMenuTask bookMenuTask = new BookMenuTask(this, bookInfo.bookId, handler);
        asyncTasks.add(bookMenuTask);
        bookMenuTask.execute();
    }

    private void requestRecommendBooks(int previousChapterIndex) {
        // menuListTask holds only the latest request; each task is also kept in asyncTasks for
        // cancellation.
        menuListTask = new RecommendBookTask(handler, bookInfo.attr, previousChapterIndex);
        asyncTasks.add(menuListTask);
        menuListTask.execute();
    }

    private void updateCommentCount(String countStr) {
        // 1–99 shows the number, 0 or less hides the badge, 100 and up shows "99+"; e.g. "150"
        // shows "99+". A non-numeric string makes Integer.valueOf throw.
        int count = Integer.valueOf(countStr);
        if (count > 0 && count < 100) {
            commentCountTv.setText(count + "");
            commentIv.setSelected(true);
            commentCountTv.setVisibility(View.VISIBLE);
        } else if (count <= 0) {
            commentIv.setSelected(false);
            commentCountTv.setVisibility(View.GONE);
        } else {
            commentCountTv.setText("99+");
            commentIv.setSelected(true);
            commentCountTv.setVisibility(View.VISIBLE);
        }
    }

    private void collectBook(BookInfo bookInfo) {
        // The result comes back as MSG_ADD_COLLECT, which saves the returned books to the shelf
        // and hides the loading dialog.
        AddBookCollectTask addCollectTask = new AddBookCollectTask(handler, bookInfo.bookId + "");
        asyncTasks.add(addCollectTask);
        addCollectTask.execute();
    }

    private void requestActivityTip() {
        // Network-only request carrying the common params and the encrypted user id; its Result is
        // posted to handler.
        LogicManager logicManager = new LogicManager(handler, Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK);
        logicManager.fromParam(MyParam.ActivityTipParam.class).putAll(RequestHelper.buildCommonParams()).put("encryptId", UserDao.getEncryptId()).execute();
    }

    private void requestReadStatus(int openType) {
        // Runs without a handler and isn't added to asyncTasks, so nothing here reads its result
        // and onDestroy doesn't cancel it.
        readStatusTask = new BookCountTask(bookInfo.bookId, openType);
        readStatusTask.execute();
    }

    private void startReadTimer() {
        // dateFormat is set before the login check because the timer task and checkDailyReadTime
        // both use it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Logged-out users get no read timer, so no minutes are counted.
        if (!UserDao.isLogin(this)) return;
        checkDailyReadTime();
        readTimeInterval = 1000 * 60 * 10;
        // The first run comes at once and is skipped through skipTimeRecord; each later run adds
        // 10 minutes. E.g. resume, skip, then two runs give READ_TIME_TOTAL 20 and set the reward
        // flag.
        scheduleReadTimer(new TimerTask() {
            @Override
            public void run() {
                if (!skipTimeRecord) {
                    Date now = Calendar.getInstance().getTime();
                    String nowStr = dateFormat.format(now);
                    PrefsUtil.putString(BookReadActivity.this, "READ_TIME_LASTEST", nowStr);
                    int total = PrefsUtil.getInt(BookReadActivity.this, "READ_TIME_TOTAL", 0);
                    total += 10;//累计时间加十分钟
                    PrefsUtil.putInt(BookReadActivity.this, "READ_TIME_TOTAL", total);
                    PrefsUtil.putBoolean(BookReadActivity.this, "IS_RECEIVE_READ_REWARD", true);
                }
                skipTimeRecord = false;
            }
        });
    }

    private void checkDailyReadTime() {
        String latestTime = PrefsUtil.getString(this, "READ_TIME_LASTEST", "");
        // No stored time means no reading has been recorded, so the total and the reward flag
        // start from zero.
        if (latestTime.equals("")) {//时间为空时，重置累计时间
            PrefsUtil.putInt(this, "READ_TIME_TOTAL", 0);
            PrefsUtil.putBoolean(this, "IS_RECEIVE_READ_REWARD", false);
        } else {
            Date now = Calendar.getInstance().getTime();
            Date lastExeTime = null;
            try {
                lastExeTime = dateFormat.parse(latestTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A stored time that fails to parse or is from another calendar day also resets the
            // total and the reward flag, so totals count one day at a time.
            if (lastExeTime == null || !DateUtils.isSameDay(now, lastExeTime)) {
                PrefsUtil.putInt(this, "READ_TIME_TOTAL", 0);
                PrefsUtil.putBoolean(this, "IS_RECEIVE_READ_REWARD", false);
            }
        }
    }

    private void startRefreshTimer() {
        refreshInterval = 1000 * 60 * 10;
        // Unlike the read timer, the first log is posted only after a full ten minutes.
        scheduleRefreshTimer(new TimerTask() {
            @Override
            public void run() {
                ReadTimeLogTask readTimeLogTask = new ReadTimeLogTask(BookReadActivity.this, bookId);
                readTimeLogTask.execute();
            }
        });
    }

    /**
     * 批量订购
     */
    public void showBatchOrderDialog() {
        if (UserDao.isLogin(this)) {
            // Books with discountType 2 or payMonthly 1 can't be batch ordered, and only a toast
            // is shown.
            if (bookInfo.discountType == 2 || bookInfo.payMonthly == 1) {
                //打包下载的书不能再次批量订购
                showToast(getString(R.string.batchOrder_CannotDown));
            } else {
                //首先从弹承窗中选择批量下载章节数
                orderMenuId = readPageManager.getCurrentMenuId();
                BatchOrderTask batchOrderTask = new BatchOrderTask(handler, bookInfo.bookId + "", readPageManager.getCurrentMenuId() + "");
                asyncTasks.add(batchOrderTask);
                batchOrderTask.execute();
                batchOrderDialog = BatchOrderDialog.newInstance(1, this);
                batchOrderDialog.show(getSupportFragmentManager(), "BatchOrderDialog");
            }
        } else {
            ReaderUtils.toLogin(this);
        }
    }

    @Override
    public void onBatchOrder(BatchOrder bookOrder) {
        // The dialog closes before any checks, so every outcome continues without it.
        batchOrderDialog.dismiss();
        batchNum = bookOrder.batchNum;

        if (UserDao.isLogin(this)) {
            // A needGold matching either zero-cost label skips ordering and starts the download.
            if (bookOrder.needGold.equals("0书券") || bookOrder.needGold.equals("0库币")) {
                downloadBatchBookInternal();
            } else if (Integer.parseInt(bookOrder.payBalance) + Integer.parseInt(bookOrder.payGoldBalance)
                    < Integer.parseInt(bookOrder.balance) + Integer.parseInt(bookOrder.goldBalance)
                    || (Integer.parseInt(bookOrder.payBalance) + Integer.parseInt(bookOrder.payGoldBalance)
                    == Integer.parseInt(bookOrder.balance) + Integer.parseInt(bookOrder.goldBalance))) {
                showLoadingDialog(getString(R.string.load_ing));
                // The result arrives as MSG_ADD_ORDER, which hides the loading dialog and starts
                // the download on success.
                AddOrderTask addOrderTask = new AddOrderTask(handler, bookInfo.bookId, orderMenuId, batchNum, 0);
                asyncTasks.add(addOrderTask);
                addOrderTask.execute();
            } else {
                //余额不足，直接进入充值页面
                ReaderUtils.startRecharge(this);
            }
        } else {
            ReaderUtils.toLogin(this);
        }
    }

    private void downloadBatchBookInternal(){
        // The total chapter count comes from menuInfoList, so the chapter list must already be
        // loaded (case BookMenuTask.MSG_MENU_LOADED).
        startService(BatchOrderDownServiceAutoBundle.builder(bookInfo.bookId, bookInfo.bookName, orderMenuId, batchNum, bookInfo.menuInfoList.size()).createIntent(this));
        showToast(getString(R.string.downloading, bookInfo.bookName));
    }

    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public void scheduleReadTimer(TimerTask task) {
        // A cancelled Timer can't be scheduled again, so the old one is cancelled and a new one is
        // created each time; the first run is immediate.
        cancelReadTimer();
        readTimeTimer = new Timer();
        readTimeTimer.schedule(task, 0, readTimeInterval);
    }

    public void scheduleRefreshTimer(TimerTask task) {
        // The first delay equals the period, so the first log waits one full interval.
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(task, refreshInterval, refreshInterval);
    }

    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void cancelReadTimer() {
        if (readTimeTimer != null) {
            readTimeTimer.cancel();
            readTimeTimer = null;
        }
    }

    //--------------------------------------------------------- 生命周期内容数据设置

    protected void cancelTasks(CommonAsyncTask<?, ?, ?>... tasks) {
        // Null entries and tasks already cancelled are skipped; cancel(true) may also interrupt a
        // running background step.
        for (CommonAsyncTask<?, ?, ?> task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent calls below read the new intent, not the one that started
        // the activity.
        setIntent(intent);

        // Starts as an empty BookInfo, so a URI intent without data leaves book id 0 and counts as
        // a different book.
        BookInfo bookInfo = new BookInfo();
        if (getIntent().getScheme() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                bookInfo = new BookInfo();
                String bookId = uri.getQueryParameter("bookId");
                String menuIdStr = uri.getQueryParameter("menuId");
                if (TextUtils.isEmpty(menuIdStr))
                    this.menuId = 0;
                else
                    this.menuId = Integer.parseInt(menuIdStr);
                bookInfo.bookId = Integer.valueOf(bookId);
                this.needRequestDetail = true;
            }
        } else {
            bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
            this.menuId = getIntent().getIntExtra("menuId", 0);
            this.needRequestDetail = getIntent().getBooleanExtra("isNeedRequestDetail", false);
        }
        this.initPagePos = getIntent().getBooleanExtra("isInitPagePos", false); //是否开始加序到上次阅读位置
        this.fromPage = getIntent().getBooleanExtra("formPage", false) ? "detail" : "";
        this.openType = getIntent().getIntExtra("type", 3);
        BookshelfManager.getInstance().updateReadTime(bookInfo.bookId + "");
        // A different book resets the load status and goes through book details, then the chapter
        // list.
        if (bookId != bookInfo.bookId) {
            readPageManager.setLoadStatus(1);
            bookId = bookInfo.bookId;

            this.bookInfo = bookInfo;
            requestBookDetail(this.bookInfo);
        } else if (menuId > 0 && menuId != this.readPageManager.getCurrentMenuId() && bookId == bookInfo.bookId) {
            readPageManager.setLoadStatus(1);
            bookId = bookInfo.bookId;
            requestChapterContent();
        }
        // The tip is hidden and requested again, and read status refreshed, for every new intent.
        ViewUtils.gone(activity_tip);
        requestActivityTip();
        requestReadStatus(openType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            String newFontname = appSettings.getFontName(this);
            int mode = appSettings.getReadMode(this);
            // Only a changed font triggers reloadFont, and only a changed mode triggers
            // switchReadMode.
            if (!newFontname.equals(fontName)) {
                fontName = newFontname;
                readPageManager.reloadFont();
            }
            if (themeMode != mode) {
                themeMode = mode;
                readPageManager.switchReadMode(themeMode, true);
            }
        } else if (requestCode == REQUEST_ORDER) {
            // resultCode OrderActivity.RESULT_ORDER_DONE from the order page means success. The
            // chapter list reloads and the reader returns to the last position. Any other result
            // sets load status 2.
            if (resultCode == OrderActivity.RESULT_ORDER_DONE) {//订购成功刷新相应的页面
                readPageManager.setLoadStatus(1);
                requestChapterContent();
                this.initPagePos = true; //订购成功保持加载到上次阅读位置
                requestReadStatus(3);
            } else {
                readPageManager.setLoadStatus(2);
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (ttsMode) {
            dismissAllPopups();
            // XOR with true flips the flag, so this branch always leaves speech mode.
            ttsMode = ttsMode ^ true;
            if (speechDialog != null)
            speechDialog.exitSpeech();
            showToast(getString(R.string.ttsExit));
            // After speech ends, the controller goes back to the stored read mode, undoing the
            // switch made when speech started.
            readPageManager.switchReadMode(appSettings.getReadMode(this), true);
        } else {
            final boolean isChanged = PrefsUtil.getBoolean(BookReadActivity.this, "BOOK_READ_INDEX_CHANGE", false);
            if (UserDao.isLogin(this)) {
                // Logged in with the book on the shelf: the listed channels go to the index,
                // others get the default back.
                if (BookshelfManager.getInstance().containsBook(bookInfo.bookId + "")) {
                    if (isExemptBook()) {
                        if (!isChanged) {
                            // For the listed channels, the first back goes to IndexActivity with
                            // prop_mission TAB_BOOK_CITY and sets the flag. Later backs then just
                            // finish.
                            PrefsUtil.putBoolean(BookReadActivity.this, "BOOK_READ_INDEX_CHANGE", true);
                            Intent it = new Intent(BookReadActivity.this, IndexActivity.class);
                            it.putExtra("prop_mission", IndexActivity.TAB_BOOK_CITY);
                            startActivity(it);
                            this.finish();
                        } else {
                            this.finish();
                        }
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    dismissAllPopups();
                    // The dialog's confirm button shows the cancel label and its cancel button
                    // shows the collect label, so onCancel is the collect path.
                    final RemindVisitorsDialog dialog = new RemindVisitorsDialog(this, false);
                    dialog.show();
                    // The cover image in the dialog is 90 × 120 dp.
                    int width = ScreenUtils.dp2px(this, 90.0F);
                    int height = ScreenUtils.dp2px(this, 120.0F);
                    dialog.setTitle(bookInfo.bookName + "")
                            .setMessage(getString(R.string.dialog_book_tip_collect))
                            .setConfirmText(getString(R.string.cancel))
                            .setCancelText(getString(R.string.book_collect))
                            .loadImage(width, height, bookInfo.webface + "")
                            .setListener(new RemindVisitorsDialog.OnVisitorsActionListener() {
                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                    showLoadingDialog(getString(R.string.load_ing));
                                    // Adds the book to the shelf and leaves; the loading dialog is
                                    // hidden when the MSG_ADD_COLLECT result arrives.
                                    collectBook(bookInfo);
                                    boolean isChanged = PrefsUtil.getBoolean(BookReadActivity.this, "BOOK_READ_INDEX_CHANGE", false);
                                    if (isExemptBook()) {
                                        if (!isChanged) {
                                            PrefsUtil.putBoolean(BookReadActivity.this, "BOOK_READ_INDEX_CHANGE", true);
                                            Intent it = new Intent(BookReadActivity.this, IndexActivity.class);
                                            it.putExtra("prop_mission", IndexActivity.TAB_BOOK_CITY);
                                            startActivity(it);
                                            BookReadActivity.this.finish();
                                        } else {
                                            BookReadActivity.this.finish();
                                        }
                                    } else {
                                        BookReadActivity.this.finish();
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    if (isExemptBook()) {
                                        // Uses isChanged as read before the dialog opened, while
                                        // onCancel reads the flag again.
                                        if (!isChanged) {
                                            PrefsUtil.putBoolean(BookReadActivity.this, "BOOK_READ_INDEX_CHANGE", true);
                                            Intent it = new Intent(BookReadActivity.this, IndexActivity.class);
                                            it.putExtra("prop_mission", IndexActivity.TAB_BOOK_CITY);
                                            startActivity(it);
                                            BookReadActivity.this.finish();
                                        } else {
                                            BookReadActivity.this.finish();
                                        }
                                    } else {
                                        BookReadActivity.this.finish();
                                    }
                                }
                            });
                }
            } else {
                // Logged-out users leave without a collect prompt, with the same channel rule.
                if (isExemptBook()) {
                    if (!isChanged) {
                        PrefsUtil.putBoolean(BookReadActivity.this, "BOOK_READ_INDEX_CHANGE", true);
                        Intent it = new Intent(BookReadActivity.this, IndexActivity.class);
                        it.putExtra("prop_mission", IndexActivity.TAB_BOOK_CITY);
                        startActivity(it);
                        this.finish();
                    } else {
                        this.finish();
                    }
                } else {
                    super.onBackPressed();
                }

            }
        }
    }

    /**
     * 特定渠道的书籍，返回时进入首页
     */
    private boolean isExemptBook() {
        // True only when the channel id equals one of the four listed values.
        ChannelConfig appConfig = ChannelConfig.getInstance();
        return appConfig.getChannelId().equals("36150")
                || appConfig.getChannelId().equals("36046")
                || appConfig.getChannelId().equals("36043")
                || appConfig.getChannelId().equals("36033");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics run unless this class is in the excluded set.
        if (!ReaderUtils.containsClass(ReaderUtils.EXCLUDED_PAGE_CLASSES, this.getClass())) {
            MobclickAgent.onPageStart(pageTag);
            MobclickAgent.onResume(this);
            LogUtils.onPageStart(pageTag);
        }
        // Menus left open by another screen are closed on return.
        dismissAllPopups(); //隐藏菜单
        this.showFinishPage = true;
        // orderPending arms onProgressChanged for exactly one order prompt or auto-buy. It is
        // re-armed here on each resume, after a chapter-list reload (case
        // BookMenuTask.MSG_MENU_LOADED) and after a "nonet" order error.
        this.orderPending = true;
        this.menuReloadPending = false;
        isReadingVisible = true;
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        // Must be set before startReadTimer so the immediate first run is skipped.
        skipTimeRecord = true;
        startReadTimer();
        startRefreshTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ReaderUtils.containsClass(ReaderUtils.EXCLUDED_PAGE_CLASSES, this.getClass())) {
            MobclickAgent.onPageEnd(pageTag);
            MobclickAgent.onPause(this);
            LogUtils.onPageEnd(pageTag);
        }
        // Progress is saved on every pause. The read and refresh timers stop here and restart on resume.
        readPageManager.saveProgress();
        if (readTimeTimer != null) {
            // The read timer is cancelled but not cleared; scheduleReadTimer cancels it again and
            // replaces it on the next resume.
            readTimeTimer.cancel();
        }
        cancelRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Timers and tasks are stopped before the controller is released and cleared, so their
        // callbacks don't run against a released controller.
        cancelReadTimer();
        cancelRefreshTimer();
        // The speech engine is released only while speech mode is on; leaving speech through back
        // calls exitSpeech instead.
        if (speechDialog!=null&&ttsMode) speechDialog.release();
        unregisterReceiver(homeKeyReceiver);
        cancelTasks(asyncTasks.toArray(new CommonAsyncTask[asyncTasks.size()]));
        readPageManager.release();
        readPageManager = null;
        EventBus.getDefault().unregister(this);
    }

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A time tick refreshes the clock shown on the page; the home key only stops the
            // refresh timer, and the read timer keeps running until onPause.
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    readPageManager.updateTime();
                    break;
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = intent.getStringExtra(reasonExtraKey);
                    if (reason != null && reason.equals(homeKeyValue)) {
                        cancelRefreshTimer();
                    }
                    break;
            }
        }
    };

    //-------------------------------------------------- 订购相处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponse event) {
        // Events with code 10004 refresh read status with type 3; all other codes are ignored.
        if (event.code == 10004) {
            requestReadStatus(3);
        }
    }


    /**
     * 异常页面刷新
     */
    public void refreshPageContent() {
        // Posted to the page view so nextPage runs on the UI thread after pending layout.
        mPvPage.post(new Runnable() {

            @Override
            public void run() {
                readPageManager.nextPage();
            }

        });
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once with the first message; later calls only show it again
                // and don't change its text.
                if (loadingDialog == null) {
                    loadingDialog = new DialogHelper(BookReadActivity.this, R.style.readerDialog, 1, msg);
                }
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        });

    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while finishing, so no dismiss runs on a closing window.
                if (loadingDialog != null && loadingDialog.isShowing()
                        && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * 显示Toast提示
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One Toast is reused and its text replaced, so quick calls replace the message
                // instead of queueing several toasts.
                if (toast == null) {
                    toast = Toast.makeText(BookReadActivity.this, msg, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });

    }

    /**
     * Created on the main thread in initData, so every case runs on the UI thread and can touch
     * views directly.
     */
    private class ReadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AutoBuyTask.MSG_BUY_DONE:
                    // This is set before the result is checked. The next chapter-list result
                    // (BookMenuTask.MSG_MENU_LOADED) then calls loadChapter(menuId) instead of
                    // openBook. onResume clears it.
                    menuReloadPending = true;
                    // A null result leaves menuReloadPending set with no reload started.
                    if (msg.obj != null) {
                        com.ralnelin.reader.been.Result orderResult = (com.ralnelin.reader.been.Result) msg.obj;
                        if (orderResult.success) {
                            requestChapterContent();
                        } else {
                            handleOrderError(orderResult.errorMsg);
                        }
                    }
                    break;
                case AddBookCollectTask.MSG_ADD_COLLECT://加入书架
                    // Any object that isn't a Result counts as a failure; the loading dialog is
                    // hidden in every outcome.
                    if (msg.obj instanceof com.ralnelin.reader.been.Result) {
                        com.ralnelin.reader.been.Result result = (com.ralnelin.reader.been.Result) msg.obj;
                        List<BookInfo> bookList = ReaderUtils.parseList(result, BookInfo.class);
                        if (result.success && bookList != null) {
                            BookshelfManager.getInstance().saveBooks(bookList);
                            showToast(getString(R.string.book_collected_success));
                        } else {
                            showToast(result.content);
                        }
                    } else {
                        showToast(getString(R.string.book_collected_fail));
                    }
                    hideLoadingDialog();
                    break;
                case R.id.w_GetBatchOrderMoney://获取批量订购价格后，更新弹窗
                    if (batchOrderDialog != null) {
                        // A message without list data is treated as a network error, and the
                        // dialog is closed.
                        if (ReaderUtils.hasListData(msg)) {
                            List<BatchOrder> list = ReaderUtils.getListData(msg);
                            batchOrderDialog.setOrders(list);
                        } else {
                            showToast(getString(R.string.http_exception_error));
                            batchOrderDialog.dismiss();
                        }
                    }
                    break;
                case AutoBuyTask.MSG_AUTO_BUY://自动订购后，加载内容
                    if (msg.obj != null) {
                        com.ralnelin.reader.been.Result orderResult = (com.ralnelin.reader.been.Result) msg.obj;
                        if (orderResult.success) {
                            // The chapter reloads only when the page status is 1 and the view
                            // exists; the cover check runs once, on the first such reload.
                            if (readPageManager.getPageStatus() == 1
                                    && mPvPage != null) {
                                if (firstLoad) {
                                    firstLoad = false;
                                    showCoverInfo();
                                }
                                readPageManager.reloadCurrentChapter();
                            }
                        } else { //订购失败
                            handleOrderError(orderResult.errorMsg);
                        }
                    }
                    break;
                case R.id.w_ActivityTip: //阅读页小图标
                    if (msg.obj != null) {
                        Result result = (Result) msg.obj;
                        if (result.success) {
                            // content is turned into JSON and back again to turn it into a
                            // ReadActivityTip.
                            String json = gson.toJson(result.content);
                            activityTip = gson.fromJson(json, ReadActivityTip.class);
                            ViewUtils.visible(activity_tip);
                            Glide.with(BookReadActivity.this).load(activityTip.getWebface()).into(activity_tip);
                        } else {
                            ViewUtils.gone(activity_tip);
                        }
                    }
                    break;
                case BookMenuTask.MSG_MENU_LOADED://获取章节列表
                    // A missing or empty list changes nothing and opens no book.
                    if (ReaderUtils.hasListData(msg)) {
                        List<BookMenu> list = ReaderUtils.getListData(msg);
                        if (list != null && list.size() > 0) {
                            readPageManager.setMenuList(list);
                            // Stored on bookInfo because downloadBatchBookInternal counts chapters
                            // from menuInfoList.
                            bookInfo.menuInfoList = list;
                            if (menuReloadPending) {//刷新章节列表
                                menuReloadPending = false;
                                orderPending = true;
                                readPageManager.loadChapter(menuId);
                            } else
                                readPageManager.openBook(bookInfo, menuId, initPagePos);
                            // The comment badge comes from the first chapter's bookCommentCount,
                            // when that field is present.
                            if (list.get(0).bookCommentCount != null)
                                updateCommentCount(list.get(0).bookCommentCount);
                        }
                    }
                    break;
                case AddOrderTask.MSG_ADD_ORDER:// 批量订购结果
                    hideLoadingDialog();
                    // A null result shows a generic tip; a failure is treated as a low balance and
                    // opens recharge; success shows the server text and starts the download.
                    com.ralnelin.reader.been.Result result = (com.ralnelin.reader.been.Result) msg.obj;
                    if (result == null) {
                        showToast(getString(R.string.order_activity_tipC));
                    } else if (!result.success) {
                        showToast(getString(R.string.order_tip_no_money));
                        ReaderUtils.startRecharge(BookReadActivity.this);
                    } else if (result.success) {
                        showToast(result.content);
                        downloadBatchBookInternal();
                    }
                    break;
                case RecommendBookTask.MSG_RECOMMEND://推荐书籍加载完成
                    BookInfo book = (BookInfo) msg.obj;
                    // A null book is not added, but the loop below still stores null at matching
                    // slots.
                    if (book != null) {
                        readPageManager.addRecommendBook(book);
                    }
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // This local menuId hides the field; it holds the requested position. E.g.
                        // positions {5, 12, 20} and curPos 12 store the book at index 1.
                        int menuId = bundle.getInt("curPos");
                        int[] positions = readPageManager.getRecommendPositions();
                        int count = 0;
                        for (int pos : positions) {
                            if (menuId == pos) {
                                readPageManager.getRecommendBooks().set(count, book);
                            }
                            count += 1;
                        }
                    }
                    break;
                case BookInfoTask.MSG_BOOK_INFO:
                    if (msg.obj != null) {
                        bookInfo = (BookInfo) msg.obj;
                        requestChapterContent();
                    }
                    break;
            }
        }

        /**
         * 订购异常处理
         */
        private void handleOrderError(String errorMsg) {
            // "no_money" and "no_order" open the order page for the current chapter; "nonet"
            // re-arms orderPending; any other text skips straight to the status update.
            switch (errorMsg) {
                case "no_money":
                    Intent intent = OrderActivityAutoBundle.builder(bookId, readPageManager.getCurrentMenuId()).toIntent(BookReadActivity.this);
                    startActivityForResult(intent, REQUEST_ORDER);
                    Toast.makeText(BookReadActivity.this, R.string.order_tip_no_money, Toast.LENGTH_SHORT).show();
                    break;
                case "no_order":
                    intent = OrderActivityAutoBundle.builder(bookId, readPageManager.getCurrentMenuId()).toIntent(BookReadActivity.this);
                    startActivityForResult(intent, REQUEST_ORDER);
                    break;
                case "nonet":
                    orderPending = true;
                    Toast.makeText(BookReadActivity.this, R.string.network_request_failed, Toast.LENGTH_SHORT).show();
                    break;
            }
            // In every case the load status becomes 2 after 500 ms, once the page view has the
            // post.
            mPvPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readPageManager.setLoadStatus(2);
                }
            }, 500);
        }
    }

}
