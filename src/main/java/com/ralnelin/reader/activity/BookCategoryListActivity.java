/*
 * Shows one book category's books as a paged list that loads more on demand, with three sort tabs
 * and a drop-down popup of tag filters for status, word count and free/all. The sort order and
 * filter values live in activity fields. loadPage turns them into request parameters for a
 * RankListTask, onMessage receives the returned books and appendBooks adds them to the list. A tab
 * change, a confirm in the popup or closing the popup goes through applyFilters, which stores the
 * values and calls reload to cancel any pending load and start again from page 1. The popup is an
 * inner class that writes the activity's filter fields directly as tags are tapped.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookCategoryRankAdapter;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.IntType;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.RankListTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.TagView;
import me.kaede.tagview.Tag;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BookCategoryListActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Sent as "ps" with every request and also passed to the adapter's openLoadMore.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.common_toolbar)
    LinearLayout common_toolbar;

    @BindView(R.id.rv_book_store)
    RecyclerView bookStoreRv;
    private BookCategoryRankAdapter bookAdapter;
    /**
     * Next page to request. It starts at 1 and moves forward only when a page returns at least one
     * book: after page 1 loads it becomes 2, and the next load-more asks for pn=2.
     */
    private int pageIndex = 1;
    private View tipView;
    private ImageView tipImage;
    private MaterialProgressBar tipProgress;
    private LinearLayout tipErrorRoot;

    /**
     * Handed to the adapter in setupViews. reload clears this list and notifies the adapter, and
     * onItemChildClick reads the tapped book from it by position.
     */
    private List<BookInfo> books = new ArrayList<>();
    private RankListTask loadTask;

    /**
     * Filled from the launch intent by AutoBundle.bind in onCreate. It supplies the category id
     * for every request and the toolbar title.
     */
    @AutoBundleField
    public BookCategory bookCategory;

    @BindView(R.id.llClick)
    LinearLayout llClick;
    @BindView(R.id.llNum)
    LinearLayout llNum;
    @BindView(R.id.llLatest)
    LinearLayout llLatest;


    @BindView(R.id.tvClick)
    TextView tvClick;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvLatest)
    TextView tvLatest;

    @BindView(R.id.lineClick)
    View lineClick;
    @BindView(R.id.lineNum)
    View lineNum;
    @BindView(R.id.lineLatest)
    View lineLatest;

    /**
     * Sent as "order". It starts at 2, the value selectOrder assigns for the llClick tab; llNum
     * gives 5 and llLatest gives 1.
     */
    @IntType.Order
    private int order = 2;

    @BindView(R.id.tv_select_panel)
    TextView tvSelectPanel;

    @BindView(R.id.view_bg)
    View viewBg;

    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    private SortCategoryPopupWindow sortPopup;
    /**
     * True from opening the popup until it is closed. It decides whether the select-panel toggle
     * opens or closes the popup, and it blocks item clicks while set.
     */
    private boolean sortPopupShowing;

    //状态
    private int[] statusLabels = new int[]{R.string.label_all,
            R.string.label_continue,
            R.string.label_end,
            R.string.index_choiceness_short};

    //字数
    private int[] numLabels = new int[]{R.string.label_limited,
            R.string.label_30,
            R.string.label_30_100,
            R.string.label_100_200,
            R.string.label_200};

    //作品
    private int[] categoryLabels = new int[]{R.string.label_all,
            R.string.label_free};

    /**
     * Current filters read by loadPage. Each default equals entry 0 of its values table (vipStatus
     * 3, the others 0), and loadPage leaves a parameter out while it holds that default.
     */
    private int vipStatus = 3;
    private int bookStatus = 0;
    private int minWordCount = 0;
    private int maxWordCount = 0;

    /**
     * Value tables indexed by the tapped tag position, running parallel to the label arrays:
     * status has 4 labels and 4 values, word count has 5 and 5, and category has 2 and 2.
     */
    private int[] vipStatusValues = new int[]{3, 0};
    private int[] bookStatusValues = new int[]{0, 1, 2, 3};
    /**
     * Word-count position 2 sets min 300000 and max 1000000. Position 1 sets only a max of 300000.
     * Position 4 sets min 2000000 and max 0, so only a lower bound is sent.
     */
    private int[] minWordCountValues = new int[]{0, 0, 300000, 1000000, 2000000};
    private int[] maxWordCountValues = new int[]{0, 300000, 1000000, 2000000, 0};


    /**
     * Highlights the tapped tab first, then maps it to an order and reloads unless the popup is
     * open.
     */
    @OnClick({R.id.llClick, R.id.llNum, R.id.llLatest})
    public void onMenuClick(View v) {
        updateMenuState(v.getId());
        selectOrder(v.getId());
    }

    /**
     * Closing the popup through this toggle does not apply the tag choices. It resets every filter
     * to its default and reloads, keeping only the current order.
     */
    @OnClick(R.id.tv_select_panel)
    public void OnShowOrHideClick() {
        if (sortPopupShowing) {
            if (sortPopup == null) {
                return;
            }
            sortPopup.dismiss();
            sortPopup = null;
            viewBg.setVisibility(View.GONE);
            sortPopupShowing = false;
            bookStoreRv.setLayoutFrozen(false);

            resetFilters();

            applyFilters(order, bookStatus, minWordCount, maxWordCount, vipStatus);

        } else {
            // A new popup is built on each open, and its setup resets the filter fields to their
            // defaults, so earlier tag choices are not carried over. Nothing reloads until the
            // popup is confirmed or closed.
            sortPopup = new SortCategoryPopupWindow();
            sortPopup.showUp(rlTab);

            sortPopupShowing = true;
            viewBg.setVisibility(View.VISIBLE);
            // Freezes the list's layout and scrolling while the popup covers it; both ways of
            // closing the popup unfreeze it.
            bookStoreRv.setLayoutFrozen(true);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_store);
        // Both binds have to run before setupViews, which uses the bound views and the category's
        // name. The first page then loads with the default order and filters.
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        setupViews();

        loadPage(pageIndex, PAGE_SIZE);
    }

    private void setupViews() {
        ToolbarBuilder.with(this, common_toolbar)
                .setTitle(bookCategory.getName())
                .setTitleSize(20)
                .setLeftIcon(R.drawable.icon_back)
                .setBackEnabled(true)
                .build();

        // Empty view for the adapter. It starts in its loading state and switches to the
        // no-content message only when the first page comes back empty.
        tipView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) bookStoreRv.getParent(), false);
        tipView.setEnabled(false);
        ((TextView) tipView.findViewById(R.id.tv_ErrorMsg)).setText(R.string.no_content_tip);
        tipProgress = tipView.findViewById(R.id.progressBar1);
        tipImage = tipView.findViewById(R.id.iv_BgImg);
        tipErrorRoot = tipView.findViewById(R.id.ll_ErrorRoot);
        setTipVisible(true);

        // 初始化列表
        ViewUtils.addDivider(this, bookStoreRv);
        // Because books is shared with the adapter, clearing it in reload empties the visible
        // list.
        bookAdapter = new BookCategoryRankAdapter(this, books, 1);
        bookAdapter.setOnRecyclerViewItemChildClickListener(this);
        bookAdapter.setEmptyView(true, tipView);
        bookAdapter.openLoadAnimation();

        View loadingView = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) bookStoreRv.getParent(), false);

        bookAdapter.setLoadingView(loadingView);
        // Load-more requests come back to onLoadMoreRequested, which fetches page pageIndex.
        bookAdapter.setOnLoadMoreListener(this);
        bookAdapter.openLoadMore(PAGE_SIZE, true);
        bookStoreRv.setLayoutManager(new LinearLayoutManager(this));
        bookStoreRv.setAdapter(bookAdapter);
    }

    /**
     * Resets all three tabs to the unselected colours and makes them clickable, then gives the
     * chosen tab the highlight colours and makes it unclickable, so tapping the active tab again
     * does nothing. An unknown id leaves all three unselected.
     */
    private void updateMenuState(int viewId) {
        llClick.setClickable(true);
        llNum.setClickable(true);
        llLatest.setClickable(true);

        tvClick.setTextColor(getResources().getColor(R.color._999999));
        lineClick.setBackgroundColor(getResources().getColor(R.color.white));

        tvNum.setTextColor(getResources().getColor(R.color._999999));
        lineNum.setBackgroundColor(getResources().getColor(R.color.white));

        tvLatest.setTextColor(getResources().getColor(R.color._999999));
        lineLatest.setBackgroundColor(getResources().getColor(R.color.white));

        switch (viewId) {
            case R.id.llClick:
                llClick.setClickable(false);
                tvClick.setTextColor(getResources().getColor(R.color._3F4954));

                lineClick.setBackgroundColor(getResources().getColor(R.color._FFAD01));
                break;
            case R.id.llNum:
                llNum.setClickable(false);
                tvNum.setTextColor(getResources().getColor(R.color._3F4954));

                lineNum.setBackgroundColor(getResources().getColor(R.color._FFAD01));
                break;
            case R.id.llLatest:
                llLatest.setClickable(false);
                tvLatest.setTextColor(getResources().getColor(R.color._3F4954));

                lineLatest.setBackgroundColor(getResources().getColor(R.color._FFAD01));
                break;
            default:
                break;
        }

    }

    private void selectOrder(int viewId) {
        switch (viewId) {
            case R.id.llClick:
                order = 2;
                break;
            case R.id.llNum:
                order = 5;
                break;
            case R.id.llLatest:
                order = 1;
                break;
            default:
                break;
        }

        // While the popup is open only the order field changes; it takes effect when the popup is
        // confirmed or closed through the toggle.
        if (sortPopup == null) {  //popup没有显示
            applyFilters(order, bookStatus, minWordCount, maxWordCount, vipStatus);
        }
    }

    /**
     * Builds the request from the current fields. Example: pageNo 2, order 5, bookStatus 1,
     * word-count position 2 and vipStatus 3 give type_id, pn=2, ps=10, order=5, book_status=1,
     * gt_word_count=300000 and lt_word_count=1000000, with vip_status left out.
     */
    private void loadPage(int pageNo, int pageSize) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("type_id", bookCategory.getId());
        parameters.put("pn", pageNo + "");
        parameters.put("ps", pageSize + "");
        parameters.put("order", order + "");

        if (bookStatus != 0) {
            parameters.put("book_status", bookStatus + ""); // 书籍状态，0为全部时不传
        }
        if (vipStatus != 3) {
            parameters.put("vip_status", vipStatus + ""); // VIP状态，3为全部时不传
        }
        if (minWordCount != 0) {
            parameters.put("gt_word_count", minWordCount + ""); // 最小字数
        }
        if (maxWordCount != 0) {
            parameters.put("lt_word_count", maxWordCount + ""); // 最大字数
        }

        // The task is kept so reload can cancel it. It receives the activity's handler, and
        // onMessage handles the C.W_BOOK_CATEGORY_LIST message that carries the book list.
        loadTask = new RankListTask(handler, parameters);
        loadTask.execute();
    }

    /**
     * An empty page tells the adapter there is nothing more to load and shows a toast, leaving
     * pageIndex unchanged. Any other page is appended with load-more left on, and pageIndex moves
     * forward.
     */
    private void appendBooks(List<BookInfo> list) {
        if (list.isEmpty()) {
            bookAdapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else {
            bookAdapter.notifyDataChangedAfterLoadMore(list, true);
            pageIndex++;
        }
    }

    // 处理handler逻辑
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case C.W_BOOK_CATEGORY_LIST:
                List<BookInfo> data = ReaderUtils.getListData(msg);

                // Only an empty result with nothing loaded yet switches the empty view from the
                // spinner to the no-content message; an empty later page just ends load-more.
                if(data.isEmpty() && books.isEmpty()){
                    setTipVisible(false);
                }

                appendBooks(data);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels an unfinished load, empties the list, goes back to page 1, returns the empty view to
     * its loading state and then requests page 1 with the current fields.
     */
    public void reload() {
        if (loadTask != null && loadTask.getStatus() != CommonAsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        books.clear();
        bookAdapter.notifyDataSetChanged();
        pageIndex = 1;

        setTipVisible(true);
        loadPage(pageIndex, PAGE_SIZE);
    }

    /**
     * The one path for every change of sort or filter: it stores all five values, logs them and
     * reloads from page 1. Callers in this class pass the fields themselves, so here it acts as a
     * reload with the current filters.
     */
    public void applyFilters(final int order, final int bookStatus, final int minWordCount, final int maxWordCount, final int vipStatus) {
        this.order = order;
        this.minWordCount = minWordCount;
        this.maxWordCount = maxWordCount;
        this.bookStatus = bookStatus;
        this.vipStatus = vipStatus;

        LogUtils.debug("10000", "gt_word_count:" + minWordCount + "    lt_word_count:" + maxWordCount + "   book_status:" + bookStatus + "   vip_status:" + vipStatus);

        reload();
    }

    // 加载更多监听
    @Override
    public void onLoadMoreRequested() {
        loadPage(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignored while the popup is open, and when position equals books.size(), one past the
        // last book. Otherwise the tapped book is sent to BookDetailActivity under "bookInfo".
        if (sortPopupShowing || books.size() == position) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("bookInfo", books.get(position));
        intent.setClass(this, BookDetailActivity.class);
        startActivity(intent);

    }

    /**
     * true shows only the progress bar, for loading; false hides the bar and shows the image and
     * message for the no-content state.
     */
    private void setTipVisible(boolean isAnimating) {
        if (isAnimating) {
            ViewUtils.gone(tipImage);
            ViewUtils.gone(tipErrorRoot);
            ViewUtils.visible(tipProgress);
        } else {
            ViewUtils.visible(tipImage);
            ViewUtils.visible(tipErrorRoot);
            ViewUtils.gone(tipProgress);
        }
    }

    /**
     * Puts every filter back to entry 0 of its values table: vipStatus 3, bookStatus 0 and both
     * word counts 0. The order is not changed.
     */
    private void resetFilters() {
        vipStatus = vipStatusValues[0];
        bookStatus = bookStatusValues[0];
        minWordCount = minWordCountValues[0];
        maxWordCount = maxWordCountValues[0];
    }

    /**
     * Inner class, so its handlers read and write the activity's filter fields and sortPopup
     * directly. The content view is inflated in the field initializer, which runs before the
     * constructor body binds it.
     */
    public class SortCategoryPopupWindow extends PopupWindow {

        @BindView(R.id.tagState)
        TagView tagState;
        @BindView(R.id.tagNum)
        TagView tagNum;
        @BindView(R.id.tagCategory)
        TagView tagCategory;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        private View contentView = LayoutInflater.from(BookCategoryListActivity.this).inflate(R.layout.popupwindow_category_sort, null);


        public SortCategoryPopupWindow() {
            setContentView(contentView);
            ButterKnife.bind(this,contentView);


            setupPopup();
        }

        private void setupPopup() {
            // The popup is not focusable and outside touches do not dismiss it, so in this class
            // it closes only through the confirm button or the select-panel toggle. It spans the
            // full width and is as tall as its content.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(false);
            setOutsideTouchable(false);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 新弹窗的标签都选中第一项，筛选条件随之复位
            resetFilters();

            // Each group starts with its first tag highlighted, matching the defaults just
            // restored. The last argument is the group id that onTagSelected switches on.
            bindTags(BookCategoryListActivity.this, statusLabels, tagState, 0, 0);
            bindTags(BookCategoryListActivity.this, numLabels, tagNum, 0, 1);
            bindTags(BookCategoryListActivity.this, categoryLabels, tagCategory, 0, 2);

        }

        public void showUp(View tabView) {
            // Drops the popup just below the tab bar, 1 pixel lower.
            showAsDropDown(tabView, 0, 1);
        }


        @OnClick({R.id.tv_confirm})
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.tv_confirm:

                    // Tag taps have already written the chosen values into the fields, so
                    // confirming passes them to applyFilters. It then closes the popup the same
                    // way the toggle does, but without the reset.
                    applyFilters(order, bookStatus, minWordCount, maxWordCount, vipStatus);

                    sortPopup.dismiss();
                    sortPopup = null;
                    sortPopupShowing = false;
                    viewBg.setVisibility(View.GONE);
                    bookStoreRv.setLayoutFrozen(false);

                    break;
                default:
                    break;

            }
        }

        /**
         * Adds one tag for each label id. The tag at defaultIndex gets the selected colours and
         * the rest get the unselected ones, and a pressed tag turns white. A click listener then
         * forwards the tapped position to onTagSelected.
         */
        private void bindTags(Context context, int[] labelIds, TagView tagView, int defaultIndex, int tagType) {
            for (int i = 0; i < labelIds.length; i++) {
                Tag tag = new Tag(context.getString(labelIds[i]));

                if (i == defaultIndex) {
                    tag.layoutColor = ContextCompat.getColor(context, R.color._FFAD01);
                    tag.tagTextColor = ContextCompat.getColor(context, R.color.white);
                } else {
                    tag.layoutColor = ContextCompat.getColor(context, R.color.white);

                    tag.tagTextColor = ContextCompat.getColor(context, R.color.read_dialog_bg);
                }
                tag.layoutColorPress = ContextCompat.getColor(context, R.color.white);
                tag.tagTextSize = 8.0f;
                tagView.addTag(tag);
                // This is View.setTag on the whole group, storing its group id; onTagSelected
                // casts it back to int.
                tagView.setTag(tagType);
            }
            tagView.setOnTagClickListener((tag, position) -> onTagSelected(tagView, context, tag, position));
        }


        /**
         * Rebuilds the tapped group with the chosen position highlighted and copies that
         * position's value into the matching filter field. For example, status position 1 sets
         * bookStatus to 1, and category position 1 sets vipStatus to 0. Nothing reloads until
         * confirm.
         */
        private void onTagSelected(TagView tagView, Context context, Tag tag, int position) {

            switch ((int) tagView.getTag()) {
                case 0:
                    tagState.removeAllTags();
                    bindTags(context, statusLabels, tagState, position, 0);

                    bookStatus = bookStatusValues[position];

                    break;
                case 1:
                    tagNum.removeAllTags();
                    bindTags(context, numLabels, tagNum, position, 1);

                    minWordCount = minWordCountValues[position];
                    maxWordCount = maxWordCountValues[position];
                    break;
                case 2:
                    tagCategory.removeAllTags();
                    bindTags(context, categoryLabels, tagCategory, position, 2);

                    vipStatus = vipStatusValues[position];
                    break;


                default:
                    break;

            }


        }

    }


}
