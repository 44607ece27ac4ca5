/*
 * Shows the user's bookshelf list together with a sign-in card, a banner image and a reward-video
 * progress strip, and lets the user select books to delete. loadShelfData starts network requests
 * whose replies come back through handler to onMessage. The shelf reply goes to
 * BookshelfManager.saveBooksAsync, which posts MSG_SHELF_UPDATED back; that message replaces
 * bookList, hides the loading view and leaves edit mode. Edit mode is the visibility of
 * bottomSelected, and the selection is held in each BookInfo's isDelete flag plus selectedCount. A
 * reward video is loaded lazily, and the watch count returned by WatchAdGoldTask drives the five
 * progress icons.
 */
package com.ralnelin.reader.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.ReadHistoryActivity;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.activity.SignResultActivity;
import com.ralnelin.reader.activity.SignResultActivityAutoBundle;
import com.ralnelin.reader.adapter.BookCollectionAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.been.bookshelf.BooksShelfModel;
import com.ralnelin.reader.been.bookshelf.ChanelGift;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.common.result.ApiResponse;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.AddBookCollectTask;
import com.ralnelin.reader.logic.BookHistoryUploadTask;
import com.ralnelin.reader.logic.ChannelGiftLogTask;
import com.ralnelin.reader.logic.DelBookCollectTask;
import com.ralnelin.reader.logic.ExitFeaturedTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.NewUserGiftCheckTask;
import com.ralnelin.reader.logic.PasswordLoginTask;
import com.ralnelin.reader.logic.WatchAdGoldTask;
import com.ralnelin.reader.logic.WelcomeFeaturedTask;
import com.ralnelin.reader.util.BookshelfHistoryTask;
import com.ralnelin.reader.util.BookshelfManager;
import com.ralnelin.reader.util.FeaturedClickHandler;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.LoadingDialog;
import com.ralnelin.reader.widget.dialog.VideoAdvRuleDialog;
import com.ralnelin.reader.widget.fragmentdialog.NewUserGiftFragmentDialog;
import com.ixrenia.pluto.logic.LogicManager;
import com.ralnelin.reader.util.ScreenUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * onRefresh is the pull-to-refresh callback that initViews registers on swl_Refresh.
 */
public class FragmentBookShelf extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.collection_book_list)
    RecyclerView collectionBookList;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.scrollView_ll)
    View scrollLinearLl;
    @BindView(R.id.bookshelf_nested_sl)
    View bookshelfNestedSl;
    @BindView(R.id.tv_sign_detail)
    TextView tvSignDetail;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.sign_recommend_cv)
    LinearLayout signRecommendCd;
    @BindView(R.id.sign_video_adv)
    LinearLayout signVideoAdv;
    @BindView(R.id.tv_video_adv_progress_scale)
    TextView tvVideoAdvProgressScale;
    @BindView(R.id.push_image)
    ImageView mImageIv;
    @BindView(R.id.tv_discover_book)
    TextView tvDiscoverBook;
    @BindView(R.id.iv_tv)
    ImageView ivTv;
    /**
     * The visibility of this bottom bar is the edit-mode flag read by isEditMode; no separate
     * boolean is kept.
     */
    @BindView(R.id.bottom_root_selected)
    View bottomSelected;
    @BindView(R.id.select_cancel_tv)
    View selectedCancleTv;
    @BindView(R.id.select_count_tv)
    TextView selectCountTv;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.v_loading)
    View loadingV;

    /**
     * Replaced on every loadShelfData call; the channel-gift request is started without being kept
     * in a field.
     */
    private LogicManager shelfLogic;
    private Unbinder unbinder;
    /**
     * The same list object is handed to collectionAdapter, so it is changed in place with clear
     * and addAll and never reassigned, and each change needs notifyDataSetChanged.
     */
    private List<BookInfo> bookList = new ArrayList<>();
    private BookCollectionAdapter collectionAdapter;
    private Toolbar toolbar;
    private MenuItem moreItem;
    private MenuItem signItem;
    private ImageLoader bitmapLoader;

    private boolean hasLoaded = true;
    private DelBookCollectTask deleteTask;
    private AddBookCollectTask collectionTask;
    private BookshelfHistoryTask sharedHelper;
    private BookHistoryUploadTask errorHistoryTask;
    private ChanelGift channelGift;
    private MenuPopupWindow menuPopup;
    private LoadingDialog loadingDialog;
    /**
     * Latest shelf response; it stays null until the first R.id.w_BookShelf message, so the sign,
     * banner and sign-card code checks it before use.
     */
    private BooksShelfModel shelfModel;

    private View rootView;
    /**
     * Cleared by the first onResume that runs while the fragment is visible, so only later visible
     * resumes post a delayed reload.
     */
    private boolean firstResume = true;
    private RewardVideoAD rewardVideoAd;
    /**
     * Makes loadStartupTasks run once per fragment instance, on the first shelf response.
     */
    private boolean initialized = false;
    private List<Integer> selectedBookIds = new ArrayList<>();
    /**
     * selectedCount must equal the number of books with isDelete set and is reset wherever the
     * flags are changed in bulk; adProgress is the server's watched-video count, drawn by
     * updateProgressIcons for values 0 to 5.
     */
    private int selectedCount, adProgress = 0;
    /**
     * True from onADLoad until the video is exposed or rewarded, so a tap while true can show the
     * video at once.
     */
    private boolean adLoaded;
    /**
     * Remembers a tap made before a video was ready, so onADLoad shows it as soon as loading
     * finishes.
     */
    private boolean pendingAdShow;
    float screenDensity;
    private User currentUser;
    private int bannerHeight;
    /**
     * Used only by scrollToRecommend: how far the content can scroll, and the offset that puts the
     * banner out of view.
     */
    private int scrollRange, scrollTarget;
    private NewUserGiftFragmentDialog newUserGiftDialog;
    private UserExtra userExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_book_shelf, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        setStatisticsEnabled(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bitmapLoader = ImageLoader.getInstance(getActivity());
        initViews();
    }

    private void initViews() {
        toolbar = ToolbarBuilder.with(getActivity(), commonTbLl)
                .setTitle("\u6211\u7684\u4e66\u67b6")
                .setBackEnabled(true)
                .showClose(false)
                .showSearch(false)
                .showDivider(false)
                .build();

        // The refresh spinner uses the primary colour, and this fragment receives the pull
        // gesture.
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);

        // Turning off nested scrolling makes the list scroll with the enclosing
        // bookshelf_nested_sl instead of on its own.
        collectionBookList.setNestedScrollingEnabled(false);
        toolbar.inflateMenu(R.menu.bookshelf);
        // Both menu items are looked up once here, and onMessage, onMenuItemSelected and
        // updateSignView change their icons later, so the menu must be inflated before any message
        // arrives.
        moreItem = toolbar.getMenu().findItem(R.id.action_more);
        signItem = toolbar.getMenu().findItem(R.id.action_Sign);

        collectionAdapter = new BookCollectionAdapter(getActivity(), bookList);

        ViewUtils.setupRecyclerView(getActivity(), collectionBookList, R.color.common_background, R.dimen.dividerHeightPx);
        collectionBookList.setAdapter(collectionAdapter);
        collectionAdapter.setOnRecyclerViewItemClickListener(this::onBookClick);
        collectionAdapter.setOnRecyclerViewItemLongClickListener(this::onBookLongClick);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // Tag "0" means not all books are selected and "1" means all are; the select_all click
        // switches between them and exitEditMode(true) sets "0" again.
        selectAll.setTag("0");
        initLayoutSizes();
    }

    private void onBookClick(View view, int position) {
        // In edit mode a tap toggles the book's delete flag; otherwise the book id is added to
        // readBookIds and the reader is opened.
        if (isEditMode()) {
            bookList.get(position).isDelete = !bookList.get(position).isDelete;
            collectionAdapter.notifyDataSetChanged();
            // The new flag value sets the direction: a book that becomes flagged raises
            // selectedCount by one, and an unflagged one lowers it.
            updateSelectedCount(bookList.get(position).isDelete);
        } else {
            BookInfo book = bookList.get(position);
            ReaderApplication.getInstance().readBookIds.add(book.bookId);
            openBookRead(book);
        }
    }

    private boolean onBookLongClick(View view, int position) {
        // Returning true consumes the long press even when enterEditMode declines.
        enterEditMode();
        return true;
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_more:
                // A new popup is built on each tap, and menuPopup keeps the latest one so that its
                // click handler can dismiss it.
                menuPopup = new MenuPopupWindow();
                menuPopup.showUp(toolbar);
                // Opening the menu puts back the plain icon, removing the marker that a true
                // channel-gift status sets.
                moreItem.setIcon(R.drawable.icon_more);
                break;
            case R.id.action_Search:
                startActivity(new Intent(getActivity(), SearchHistoryActivity.class));
                break;
            case R.id.action_Sign:
                // Signing in needs a logged-in user; otherwise the login screen is opened instead.
                if (UserDao.isLogin(getActivity())) {
                    ReaderUtils.openActivity(getActivity(), SignResultActivity.class);
                } else {
                    ReaderUtils.toLogin(getActivity());
                }
                break;
        }
        return true;
    }

    //    QQ广告
    private void loadRewardVideo(String posID) {
        // The reward-video object is created once and reused; later calls start a new load only
        // when no loaded video is waiting.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(getActivity(), posID, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    adLoaded = true;
                    // A tap made while loading is served here, then the request is dropped so the
                    // next load does not show by itself.
                    if (pendingAdShow) {
                        rewardVideoAd.showAD();
                        pendingAdShow = false;
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADShow() {
                }

                @Override
                public void onADExpose() {
                    // Cleared on exposure, so the next tap goes through loadRewardVideo again
                    // instead of showing the same video.
                    adLoaded = false;
                }

                @Override
                public void onReward() {
                    // The watch is reported only while fewer than five are counted; for example,
                    // at adProgress 5 nothing is sent, but another video is still preloaded.
                    if (adProgress < 5) {
                        setAdReward(2);
                    }
                    adLoaded = false;
                    // adLoaded is cleared first so that this call reaches loadAD for the next
                    // video.
                    loadRewardVideo("REWARD_VIDEO_POS_ID");
                }

                @Override
                public void onADClick() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {

                }

                @Override
                public void onError(AdError adError) {
                    // adLoaded and pendingAdShow are left as they are, so a tap that is still
                    // pending is served by a later successful load.
                    showToast("" + adError.getErrorMsg());
                }
            }, false);
        }
        // A video that is already loaded and waiting is not replaced by a new load.
        if (!adLoaded) {
            rewardVideoAd.loadAD();
        }
    }

    //  更新书架选中图书计数
    private void updateSelectedCount(boolean plus) {
        // The count moves by one and the badge follows it; for example, deselecting the only
        // selected book takes the count from 1 to 0 and hides selectCountTv.
        if (plus) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        if (selectedCount == 0) {
            ViewUtils.gone(selectCountTv);
        } else {
            selectCountTv.setText("" + selectedCount);
            ViewUtils.visible(selectCountTv);
        }
    }

    /**
     * Returns false when bottomSelected is null, for example before the views are bound.
     */
    public boolean isEditMode() {
        if (bottomSelected != null) {
            return bottomSelected.getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    /**
     * The five progress icons, selected from left to right to show adProgress.
     */
    @BindView(R.id.iv_progress_one)
    ImageView ivProgressOne;
    @BindView(R.id.iv_progress_two)
    ImageView ivProgressTwo;
    @BindView(R.id.iv_progress_three)
    ImageView ivProgressThree;
    @BindView(R.id.iv_progress_four)
    ImageView ivProgressFour;
    @BindView(R.id.iv_progress_five)
    ImageView ivProgressFive;


    private void initLayoutSizes() {
        screenDensity = getActivity().getResources().getDisplayMetrics().density;
        // The banner height is the screen width divided by 2.7; for example, a 1080 px wide screen
        // gives 400 px.
        bannerHeight = (int) (ScreenUtils.getScreenWidth(getActivity()) / 2.7f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 16 dp on both sides and 12 dp at the bottom, converted to pixels with
        // rounding; at density 3.0 that gives 48, 0, 48 and 36 px.
        params.setMargins((int) ((1 * 16) * screenDensity + 0.5f), 0, (int) ((1 * 16) * screenDensity + 0.5f), (int) ((1 * 12) * screenDensity + 0.5f));
        signRecommendCd.setLayoutParams(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void loadData() {
        // The loading view stays visible until the list arrives as message
        // BookshelfManager.MSG_SHELF_UPDATED. enterEditMode refuses to start while it is shown.
        ViewUtils.visible(loadingV);
        loadShelfData();
    }

    /**
     * Starts separate requests whose replies all come back through handler to onMessage: the shelf
     * model, the channel gift, a password login for a stored user, an upload of stored error
     * history when logged in, and the new-user gift check.
     */
    private void loadShelfData() {
        final ChannelConfig appConfig = ChannelConfig.getInstance();

        shelfLogic = new LogicManager(handler, BooksShelfModel.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK);
        shelfLogic
                .fromParam(MyParam.BookShelfParam.class)
                .putAll(RequestHelper.buildCommonParams())
                .setCacheKey("book_collection_and_head" + UserDao.getEncryptId())
                .put("encryptId", UserDao.getEncryptId())
                .put("last_time", ReaderUtils.getLastSyncTime(getActivity()))
                .put("attr", PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1))
                .put("versionCode", appConfig.getPackageInfo().versionCode)
                .put("chooseAttr", PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_BOOK_TYPE", "BOOK_COLLECT_BOOK_TYPE", 3))
                .execute();


        new LogicManager(handler, ChanelGift.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.ChannelGiftParam.class)
                .putAll(RequestHelper.buildCommonParams())
                .put("encryptId", UserDao.getEncryptId())
                .put("imei", appConfig.getImei())
                .execute();

        // currentUser is assigned only here and supplies the stored user name, password and
        // encrypted id for the login task.
        currentUser = UserDao.getUser(getActivity());
        if (null != currentUser) {
            new PasswordLoginTask(getActivity(), handler,
                    currentUser.userName, currentUser.password, currentUser.encryptId,
                    true)
                    .execute();
        }

        if (UserDao.isLogin(getActivity())) {
            loadErrorHistory();
        }
        new NewUserGiftCheckTask(handler).execute();

    }

    /**
     * Acts only when the fragment is already resumed. Becoming visible posts a shelf refresh after
     * 300 ms and, for a stored user, preloads a video and asks for the watch count with argument
     * 1. Becoming hidden leaves edit mode but keeps the isDelete flags.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.isResumed() && isVisibleToUser) {
            handler.postDelayed(() -> refreshShelf(), 300);
            if (null != UserDao.getUser(getActivity())) {
                loadRewardVideo("REWARD_VIDEO_POS_ID");
                setAdReward(1);
            } else {
                // Without a user the progress is set to 0 only in memory; the icons are not
                // redrawn here.
                adProgress = 0;
            }
        } else if (this.isResumed() && !isVisibleToUser) {
            exitEditMode(false);
        }

    }

    private void refreshShelf() {
        // The adapter is redrawn with the current list before the reload replaces it through
        // MSG_SHELF_UPDATED.
        collectionAdapter.notifyDataSetChanged();
        loadShelfData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void scrollToRecommend() {
        // For example, with a 400 px banner and 32 dp equal to 96 px, the content must extend at
        // least 496 px past the scroll view's height before it scrolls.
        scrollRange = scrollLinearLl.getMeasuredHeight() - bookshelfNestedSl.getHeight();
        scrollTarget = bannerHeight + ScreenUtils.dp2px(getActivity(), 32);

        if (signRecommendCd.getVisibility() == View.VISIBLE && scrollRange >= scrollTarget) {
            bookshelfNestedSl.scrollTo(0, scrollTarget);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the fragment is visible to the user; setUserVisibleHint handles the case
        // of becoming visible while already resumed.
        if (getUserVisibleHint()) {
            if (!firstResume) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadShelfData();
                    }
                }, 300);
            }
            firstResume = false;
            // The adapter leaves edit mode on every visible resume, and the watch count is asked
            // for again in the same way as in setUserVisibleHint.
            collectionAdapter.setEditMode(false);
            if (null != UserDao.getUser(getActivity())) {
                loadRewardVideo("REWARD_VIDEO_POS_ID");
                setAdReward(1);
            } else {
                adProgress = 0;
            }
        }

    }

    /**
     * Returns true when back was used to leave edit mode, which also clears every selection; on
     * false the back press is not handled here.
     */
    public boolean handleBackPressed() {

        if (isEditMode()) {
            exitEditMode(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the count and the adapter mode, shows the tab bar again and hides the bar and the
     * badge. isExitAll also clears every isDelete flag and the select-all tag. updateSignView then
     * brings back the sign card when a shelf model exists.
     */
    public void exitEditMode(boolean isExitAll) {
        selectedCount = 0;
        collectionAdapter.setEditMode(false);
        ReaderUtils.setTabBarVisible(getActivity(), true);
        ViewUtils.gone(selectCountTv);
        ViewUtils.gone(bottomSelected);
        collectionAdapter.notifyDataSetChanged();
        if (isExitAll) {
            setAllSelected(false);
            selectAll.setTag("0");
        }
        updateSignView();
    }

    /**
     * Only sets the flags; callers redraw the adapter and fix selectedCount themselves.
     */
    public void setAllSelected(boolean isDelete) {
        for (int i = 0; i < bookList.size(); i++) {
            bookList.get(i).isDelete = isDelete;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for every bound click, chosen by the view id.
     */
    @OnClick({R.id.iv_tv, R.id.tv_discover_book, R.id.push_image, R.id.tv_sign, R.id.ll_delete, R.id.select_all, R.id.select_cancel_tv, R.id.tv_video_adv_rule})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            //去签到
            case R.id.tv_sign:
                // A tap does nothing until a shelf response with sign data has arrived.
                if (shelfModel != null && shelfModel.getUserSign() != null) {
                    trackEvent("SignEvent");
                    if (UserDao.isLogin(getActivity())) {
                        startActivity(SignResultActivityAutoBundle.builder().userExtra(userExtra).build(getActivity()));
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);

                        // Today's sign is marked done locally as "1", so the next updateSignView
                        // hides the card without waiting for a reload.
                        if (shelfModel != null && shelfModel.getUserSign() != null) {
                            shelfModel.getUserSign().setStatus("1");
                        }
                        BookshelfManager.getInstance().resetUserSignStatus();
                    } else {
                        ReaderUtils.toLogin(getActivity());
                    }
                }
                break;
            case R.id.push_image:
                if (shelfModel != null && shelfModel.getBanner() != null) {
                    FeaturedClickHandler.handleFeatured(getActivity(), shelfModel.getBanner(), false);
                }
                break;
            //    去逛一逛
            case R.id.tv_discover_book:
                // Posts ApiResponse(10002) on the default EventBus for whichever subscriber
                // handles that code.
                EventBus.getDefault().post(new ApiResponse(10002));
                break;
            case R.id.iv_tv://看广告
                if (UserDao.isLogin(getActivity())) {
                    // With no video object or nothing loaded, the tap is remembered and a load is
                    // started; onADLoad then shows the video.
                    if (rewardVideoAd == null || !adLoaded) {
                        pendingAdShow = true;
                        loadRewardVideo("REWARD_VIDEO_POS_ID");
                    } else {
                        // A loaded video that was already shown or has expired is loaded again and
                        // shown when ready; any other validity shows it now.
                        VideoAdValidity validity = rewardVideoAd.checkValidity();
                        switch (validity) {
                            case SHOWED:
                            case OVERDUE:
                                pendingAdShow = true;
                                adLoaded = false;
                                loadRewardVideo("REWARD_VIDEO_POS_ID");
                                break;
                            default:
                                rewardVideoAd.showAD();
                                break;
                        }
                    }
                } else {
                    ReaderUtils.toLogin(getActivity());
                }
                break;
            case R.id.tv_video_adv_rule: //视频广告规则提示框
                videoAdvRuleDialog = VideoAdvRuleDialog.newInstance(getActivity());
                videoAdvRuleDialog.show(getActivity().getSupportFragmentManager(), "videoAdvRuleDialog");
                break;
            case R.id.ll_delete: //删除书籍
                if (UserDao.isLogin(getActivity())) {
                    deleteSelectedBooks();
                } else {
                    ReaderUtils.toLogin(getActivity());
                }
                break;

            case R.id.select_all: //全选
                // Selecting all sets the count straight to bookList.size(); for example, 7 books
                // put 7 on the badge, and deselecting all sets 0 and hides it.
                if (selectAll.getTag().equals("0")) {
                    selectAll.setTag("1");
                    setAllSelected(true);
                    collectionAdapter.notifyDataSetChanged();
                    selectedCount = bookList.size();
                    selectCountTv.setText("" + selectedCount);
                    ViewUtils.visible(selectCountTv);
                } else {
                    selectAll.setTag("0");
                    setAllSelected(false);
                    collectionAdapter.notifyDataSetChanged();
                    selectedCount = 0;
                    ViewUtils.gone(selectCountTv);
                }
                break;

            case R.id.select_cancel_tv:
                exitEditMode(true);
                break;
        }

    }


    private VideoAdvRuleDialog videoAdvRuleDialog;

    @Override
    public void onRefresh() {
        // Edit mode is left before reloading, and for a stored user the video and watch count are
        // requested as on resume.
        if (isEditMode()) {
            exitEditMode(true);
        }
        loadShelfData();
        if (null != UserDao.getUser(getActivity())) {
            loadRewardVideo("REWARD_VIDEO_POS_ID");
            setAdReward(1);
        }
    }

    private void requestCollection(String books) {
        // books is the non-empty string from a MSG_HISTORY_UPDATED message; the task's reply comes
        // back through handler.
        collectionTask = new AddBookCollectTask(handler, books);
        collectionTask.execute();
    }

    private void enterEditMode() {
        if (loadingV.getVisibility() != View.GONE) {
            return;
        }
        // The sign card and the video strip are hidden while the delete bar is shown; exitEditMode
        // brings the sign card back through updateSignView.
        ViewUtils.visible(bottomSelected);
        ViewUtils.gone(signRecommendCd);
        ViewUtils.gone(signVideoAdv);

        ReaderUtils.setTabBarVisible(getActivity(), false);
        collectionAdapter.setEditMode(true);
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * Every asynchronous reply arrives here and is chosen by msg.what; each case casts msg.obj to
     * the type its task sends.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case BookHistoryUploadTask.MODE_ADD_BATCH:
                //加载错误历史信息时失败了，清除标志
                if (msg.arg1 == 2) {
                    PrefsUtil.remove(getActivity(), new String[]{"ERROR_BOOK_NET_HISTORY_JSON"});
                }
                break;
            case BookshelfManager.MSG_SHELF_UPDATED:
                if (swl_Refresh != null && swl_Refresh.isRefreshing()) {
                    swl_Refresh.setRefreshing(false);
                }
                // The list is cleared before adding, so a null obj leaves the shelf empty and
                // shows llEmpty.
                bookList.clear();
                if (msg != null && msg.obj != null) {
                    bookList.addAll((List<BookInfo>) msg.obj);
                }
                // 如果有数据，则隐藏空页面，显示列表
                if (bookList.size() > 0) {
                    collectionBookList.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    collectionBookList.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                ViewUtils.gone(loadingV);
                // Every list update leaves edit mode and clears the selection, because the new
                // BookInfo objects replace the ones that were flagged.
                exitEditMode(true);
                break;
            case BookshelfManager.MSG_HISTORY_UPDATED: //请求添加书籍
                if (msg != null && msg.obj != null) {
                    String books = (String) msg.obj;
                    if (!TextUtils.isEmpty(books)) {
                        requestCollection(books);
                    }
                }
                break;
            case DelBookCollectTask.MSG_DEL_COLLECT: //删除结果
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Anything other than a Result counts as failure. On success the returned list is
                // saved and comes back as message BookshelfManager.MSG_SHELF_UPDATED, which
                // redraws the shelf.
                if (msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    List<BookInfo> books = ReaderUtils.parseList(result, BookInfo.class);
                    if (result.success && books != null) {
                        BookshelfManager.getInstance().saveBooksAsync(books, handler, BookshelfManager.MSG_SHELF_UPDATED);
                        showToastRes(R.string.delete_success);
                    } else {
                        showToast(result.content);
                    }
                } else {
                    showToastRes(R.string.modification_fail);
                }
                break;
            case R.id.w_BookShelf:
                // A null model is still passed to saveBooksAsync, so the shelf is redrawn through
                // MSG_SHELF_UPDATED in either case.
                shelfModel = (BooksShelfModel) msg.obj;
                if (shelfModel == null) {
                    BookshelfManager.getInstance().saveBooksAsync(null, handler, BookshelfManager.MSG_SHELF_UPDATED);
                } else {
                    List<BookInfo> books = new ArrayList<>();
                    if (shelfModel.getBookCollectList() != null && shelfModel.getBookCollectList().size() > 0) {
                        books.addAll(shelfModel.getBookCollectList());
                    }
                    BookshelfManager.getInstance().saveBooksAsync(books, handler, BookshelfManager.MSG_SHELF_UPDATED);
                }
                // The welcome and exit featured tasks start after the first shelf reply and never
                // again in this fragment.
                if (!initialized) {
                    initialized = true;
                    loadStartupTasks();
                }
                break;
            case R.id.w_ChannelGift:
                if (msg.obj != null) {
                    channelGift = (ChanelGift) msg.obj;
                    // A true gift status puts a marker on the overflow icon, and opening the menu
                    // removes it.
                    if (channelGift.isStatus()) {
                        moreItem.setIcon(R.drawable.icon_more_point);
                    } else {
                        moreItem.setIcon(R.drawable.icon_more);
                    }
                }
                break;
            case R.id.w_CheckFreeGift:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        // The dialog text is stored and the gift is marked valid; showUp hides the
                        // gift entry while IS_INVALID is true, which is also its default.
                        PrefsUtil.putString(activity, "DIALOG_TEXT_JSON", "" + result.content);
                        PrefsUtil.putBoolean(activity, "IS_INVALID", false);
                    } else {
                        PrefsUtil.putBoolean(activity, "IS_INVALID", true);
                    }
                }
                break;
            case WatchAdGoldTask.MSG_WATCH_AD_GOLD:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        adProgress = Integer.parseInt(result.content);
                    } else {
                        try {
                            adProgress = Integer.parseInt(result.content);
                        } catch (NumberFormatException e) {
                            // The failure content is not a count; the current progress stays.
                        }
                    }
                    // The icons are redrawn even when the failure text was not a number, using the
                    // previous count.
                    updateProgressIcons();
                }
                break;
            case R.id.w_UserLoginSuccessExtra:
                if (msg.obj instanceof UserExtra) {

                    userExtra = (UserExtra) msg.obj;
                }
                break;
        }
    }

    /**
     * Selects the first adProgress icons; for example, 3 selects icons one to three. Values
     * outside 0 to 5 leave the icons unchanged but still update the text, and the strip stays
     * visible below 5 and is hidden from 5 upward.
     */
    private void updateProgressIcons() {
        switch (adProgress) {
            case 0:
                ivProgressOne.setSelected(false);
                ivProgressTwo.setSelected(false);
                ivProgressThree.setSelected(false);
                ivProgressFour.setSelected(false);
                ivProgressFive.setSelected(false);
                break;
            case 1:
                ivProgressOne.setSelected(true);
                ivProgressTwo.setSelected(false);
                ivProgressThree.setSelected(false);
                ivProgressFour.setSelected(false);
                ivProgressFive.setSelected(false);
                break;
            case 2:
                ivProgressOne.setSelected(true);
                ivProgressTwo.setSelected(true);
                ivProgressThree.setSelected(false);
                ivProgressFour.setSelected(false);
                ivProgressFive.setSelected(false);
                break;
            case 3:
                ivProgressOne.setSelected(true);
                ivProgressTwo.setSelected(true);
                ivProgressThree.setSelected(true);
                ivProgressFour.setSelected(false);
                ivProgressFive.setSelected(false);
                break;
            case 4:
                ivProgressOne.setSelected(true);
                ivProgressTwo.setSelected(true);
                ivProgressThree.setSelected(true);
                ivProgressFour.setSelected(true);
                ivProgressFive.setSelected(false);
                break;
            case 5:
                ivProgressOne.setSelected(true);
                ivProgressTwo.setSelected(true);
                ivProgressThree.setSelected(true);
                ivProgressFour.setSelected(true);
                ivProgressFive.setSelected(true);
                break;
        }
        tvVideoAdvProgressScale.setText(getString(R.string.u_video_adv_scale, adProgress));
        if (adProgress < 5)
            ViewUtils.visible(signVideoAdv);
        else
            ViewUtils.gone(signVideoAdv);

    }

    /**
     * Started only from the first R.id.w_BookShelf message, behind the initialized guard.
     */
    private void loadStartupTasks() {
        new WelcomeFeaturedTask(getActivity()).execute();
        new ExitFeaturedTask().execute();
    }

    /**
     * Status "1" hides the sign card and shows the signed icon. Status "0" shows the days left in
     * a seven-day cycle; for example, 3 signed days shows 3 and 4. Any other status leaves the
     * card as it was. The banner image loads with a placeholder.
     */
    private void updateSignView() {
        ViewUtils.gone(bottomSelected);
        if (shelfModel != null) {
            ViewUtils.visible(signRecommendCd);
            if (shelfModel.getUserSign() != null) {
                String status = shelfModel.getUserSign().getStatus();
                if (status.equals("1")) {
                    ViewUtils.gone(rlSign);
                    signItem.setIcon(R.drawable.icon_sign_signed);
                } else if (status.equals("0")) {
                    signItem.setIcon(R.drawable.icon_sign_notsigned);
                    int todayDay = Integer.parseInt(shelfModel.getUserSign().getHasSignDay());
                    int otherDay = 7 - todayDay;
                    tvSignDetail.setText(getActivity().getResources().getString(R.string.sign_state_index, shelfModel.getUserSign().getHasSignDay(), otherDay + ""));
                    ViewUtils.visible(rlSign);
                }
            }
            if (shelfModel.getBanner() != null) {
                Glide.with(getActivity())
                        .load(shelfModel.getBanner().webface)
                        .placeholder(R.drawable.icon_community_list)
                        .into(mImageIv);
            }
        }
    }

    /**
     * An inner class so its click handler can use the fragment's activity, helpers and menuPopup
     * field; FragmentBookShelf$MenuPopupWindow_ViewBinding connects its views.
     */
    public class MenuPopupWindow extends PopupWindow {

        @BindView(R.id.menu_package_tv)
        TextView menuPackageTv;
        @BindView(R.id.menu_history_tv)
        TextView menuHistoryTv;
        @BindView(R.id.menu_edit_tv)
        TextView menuEditTv;

        private View contentView;
        private int popupHeight, popupWidth;

        public MenuPopupWindow() {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home_menu, null);
            this.setContentView(contentView);

            ButterKnife.bind(this, contentView);
            initPopup();
        }

        private void initPopup() {
            // A background drawable, focus and outside-touch handling let taps outside the popup
            // dismiss it.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setTouchable(true);
            this.setOutsideTouchable(true);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // measure(0, 0) uses unspecified specs, so the content reports its natural size, which
            // showUp uses to right-align the popup.
            contentView.measure(0, 0);
            popupHeight = contentView.getMeasuredHeight();
            popupWidth = contentView.getMeasuredWidth();
        }


        public void showUp(View anchor) {
            // The gift entry is shown only when the device has not got the gift and the last gift
            // check marked it valid.
            if (PrefsUtil.getBoolean(activity, "HAVE_GOT_GIFT_ABOUT_DEVICE", false) || PrefsUtil.getBoolean(activity, "IS_INVALID", true)) {
                ViewUtils.gone(menuPackageTv);
            } else {
                ViewUtils.visible(menuPackageTv);
            }
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The popup's right edge sits 30 px inside the anchor's right edge and 10 px higher;
            // for example, a 1080 px anchor and a 300 px popup give an x offset of 750.
            showAsDropDown(anchor, anchor.getMeasuredWidth() - popupWidth - 30, -10);
        }

        @OnClick({R.id.menu_package_tv, R.id.menu_history_tv, R.id.menu_edit_tv})
        public void onViewClicked(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.menu_package_tv:
                    checkNewUserGift();
                    new ChannelGiftLogTask().execute();
                    menuPopup.dismiss();
                    break;
                case R.id.menu_history_tv:
                    trackEvent("RecordEvent");
                    intent = new Intent(getActivity(), ReadHistoryActivity.class);
                    startActivity(intent);
                    menuPopup.dismiss();
                    break;
                case R.id.menu_edit_tv:
                    enterEditMode();
                    menuPopup.dismiss();
                    break;
            }
        }
    }

    /**
     * Joins the ids of flagged books with commas, for example 12 and 40 give "12,40", and records
     * them in selectedBookIds. With nothing flagged only a toast is shown. A loading dialog that
     * cannot be cancelled stays up until MSG_DEL_COLLECT dismisses it.
     */
    public void deleteSelectedBooks() {
        if (bookList == null || bookList.isEmpty()) {
            return;
        }
        selectedBookIds.clear();
        String books = "";
        for (int i = 0; i < bookList.size(); i++) {
            if (bookList.get(i).isDelete) {
                if (books.equals("")) {
                    books += bookList.get(i).bookId;
                } else {
                    books += "," + bookList.get(i).bookId;
                }
                selectedBookIds.add(bookList.get(i).bookId);
            }
        }

        if (!books.equals("")) {
            loadingDialog = new LoadingDialog(getActivity()).setCancelable(false).setMessage(R.string.deleting_collection).show();
            deleteTask = new DelBookCollectTask(getActivity(), handler, books);
            deleteTask.execute();
        } else {
            showToastRes(R.string.no_select_book);
        }
    }

    private void loadErrorHistory() {
        // An empty value and the default "{}" both mean there is nothing to upload.
        String errorJSON = PrefsUtil.getString(getActivity(), "ERROR_BOOK_NET_HISTORY_JSON", "{}");
        if (!TextUtils.isEmpty(errorJSON) && !errorJSON.equals("{}")) {
            errorHistoryTask = new BookHistoryUploadTask(handler, errorJSON);
            errorHistoryTask.execute(BookHistoryUploadTask.MODE_ADD_BATCH);
        }
    }

    public void openBookRead(BookInfo book) {
        Intent intent = new Intent(getActivity(), BookReadActivity.class);
        // The whole BookInfo goes to the reader under the key "bookInfo".
        intent.putExtra("bookInfo", book);
        getActivity().startActivity(intent);
    }

    private void checkNewUserGift() {
        // The gift dialog appears only when canShowDialog allows it and the device has not already
        // got the gift.
        if (canShowDialog()) {
            if (!PrefsUtil.getBoolean(getActivity(), "HAVE_GOT_GIFT_ABOUT_DEVICE", false)) {
                showNewUserGiftDialog();
            }
        }
    }

    private void showNewUserGiftDialog() {
        // One dialog instance is reused. showDialog shows it even after the state has
        // been saved.
        if (newUserGiftDialog == null) {
            newUserGiftDialog = new NewUserGiftFragmentDialog();
        }
        newUserGiftDialog.showDialog(getChildFragmentManager());
    }

    private boolean isNewUser() {
        // Compares seconds now with the user's add time; the result is true when at least 86400 s
        // have passed or the add time lies in the future. A stored user is needed.
        long nowTime = System.currentTimeMillis() / 1000;
        long registedTime = StringUtils.parseTime(UserDao.getUser(getActivity()).getAddTime());
        boolean isNewUser =  nowTime - registedTime >= 24 * 3600 || nowTime - registedTime < 0;
        LogUtils.debug("注册时间超过一天", ""+isNewUser);
        return isNewUser;
    }

    private void setAdReward(int reward) {
        // 1 asks for today's count, 2 reports a watched video; the count comes back as 100003.
        new WatchAdGoldTask(handler, reward).execute();
    }
}
