/*
 * Base for screens that page through a ListView. When the list comes to rest with its last item
 * visible, it advances the page counter and asks the subclass for that page through loadPage.
 * Subclasses call setupFooter first, which attaches a footer and registers this class as the
 * scroll listener. They then report each result through handleLoadedPage, which steps the counter
 * back on a short page and shows the end-of-list footer. Showing that footer also removes the
 * scroll listener, so no more pages are requested until resetLoading adds it back.
 */
package com.ralnelin.reader.activity;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public abstract class LoadMoreActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private ListView listView;

    /**
     * The last values from onScroll; onScrollStateChanged uses them to tell whether the end of the
     * list is on screen.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    private int emptyImageRes;

    private TextView footMoreText;
    private ProgressBar footProgress;
    private LinearLayout footRoot;
    private ImageView footBgImage;

    /**
     * Defaults for setupFooter(ListView); the three-argument overload replaces them.
     */
    private int initialPage = 1;
    private int pageSize = 10;
    private int currentPageSize = pageSize;
    private int currentPage = initialPage;

    private int fullText = R.string.load_full;
    private int loadingText = R.string.load_ing;

    private boolean isFull = false;

    public TextView getFootMoreText() {
        return footMoreText;
    }

    public ProgressBar getFootProgress() {
        return footProgress;
    }

    public int getPageSize() {
        return currentPageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public void setFullText(@StringRes int resId) {
        fullText = resId;
    }

    public void setLoadingText(@StringRes int resId) {
        loadingText = resId;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load is requested only when scrolling stops with the last item visible. Example: first
        // visible 20, 10 visible, 30 total gives 20 + 10 == 30, so the next page is requested.
        if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount == totalItemCount) {
            footMoreText.setText(loadingText);
            ViewUtils.visible(footProgress);
            ViewUtils.visible(footMoreText);
            // The counter advances before the load; handleLoadedPage rolls it back if the page
            // comes back short.
            incrementPage();
            loadPage(currentPage, currentPageSize);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If every item already fits on screen, the end-of-list footer is shown at once, since no
        // scroll can trigger a load. The fields are updated only after this check.
        if (visibleItemCount != 0 && !ViewUtils.hasItemsOutOfView(listView)) {
            updateFooter();
        }
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    protected abstract void loadPage(int currentPage, int pageSize);

    protected void incrementPage() {
        currentPage++;
    }

    protected void decrementPage() {
        currentPage--;
        // Never drops below initialPage; for example, from page 1 with initialPage 1 it stays at
        // 1.
        if (currentPage < initialPage) {
            resetPage();
        }
    }

    protected void resetPage() {
        currentPage = initialPage;
    }

    protected void setFull(boolean isFull) {
        this.isFull = isFull;
    }

    protected void setEmptyImageRes(int emptyImageRes) {
        this.emptyImageRes = emptyImageRes;
    }

    protected boolean handleLoadedPage(@NonNull Message msg, @NonNull List<?> data) {
        // A page counts as the last one when the message carried an object and the list is empty,
        // or when fewer than getPageSize() items arrived. Example: page size 10 with 7 items gives
        // true; 10 items gives false.
        boolean pageEmpty = (msg.obj != null && data.isEmpty()) || data.size() < getPageSize();
        if (pageEmpty) {
            decrementPage();
            updateFooter();
        }
        return pageEmpty;
    }

    private void updateFooter() {
        // Removing the listener stops further loadPage calls until resetLoading adds it back.
        listView.setOnScrollListener(null);
        // With isFull set, the loading row is hidden and the emptyImageRes image is shown.
        // Otherwise the row shows fullText without the spinner.
        if (isFull) {
            ViewUtils.gone(footRoot);
            ViewUtils.visible(footBgImage);
            footBgImage.setImageResource(emptyImageRes);
            listView.setOverscrollFooter(getResources().getDrawable(R.color.full_transparent));
        } else {
            ViewUtils.visible(footRoot);
            ViewUtils.gone(footBgImage);
            ViewUtils.gone(footProgress);
            footMoreText.setText(fullText);
            ViewUtils.visible(footMoreText);
            listView.setOverscrollFooter(null);
            listView.setOverscrollHeader(null);
        }
    }

    protected void resetLoading() {
        // Returns to initialPage and turns paging back on; this method does not call loadPage
        // itself.
        resetPage();

        listView.setOnScrollListener(this);

        ViewUtils.gone(footMoreText);
        ViewUtils.visible(footProgress);
    }

    protected void setupFooter(ListView listView) {
        setupFooter(listView, initialPage, pageSize);
    }

    protected void setupFooter(ListView listView, int initialPage, int pageSize) {
        this.listView = listView;
        this.initialPage = initialPage;
        this.pageSize = pageSize;
        // Both counters restart from the given values.
        currentPage = this.initialPage;
        currentPageSize = this.pageSize;
        // With a null list, only the paging values are stored; no footer or listener is attached.
        if (listView != null) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, listView, false);
            footMoreText = footerView.findViewById(R.id.lv_FootMore);
            footProgress = footerView.findViewById(R.id.lv_FootProgress);
            footRoot = footerView.findViewById(R.id.ll_bottom_root);
            footBgImage = footerView.findViewById(R.id.iv_BgImg);
            listView.addFooterView(footerView);
            listView.setOnScrollListener(this);
        }
    }
}
