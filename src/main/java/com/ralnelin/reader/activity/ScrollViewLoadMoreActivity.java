/*
 * Keeps the page counter and end-of-data state for a paged list screen and draws a footer under
 * the list. A subclass first calls attachListView or attachListViewWithPaging, which add the
 * footer. loadNextPage then advances the page and calls the subclass's loadPage. When the data
 * comes back, the subclass passes it to handleLoadResult, which decides whether the last page was
 * reached, steps the counter back and stops further loads.
 */
package com.ralnelin.reader.activity;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 带分页的ScrollView加载数据的基类
 */

public abstract class ScrollViewLoadMoreActivity extends BaseActivity {

    private ListView listView;
    private TextView footerMoreText;
    private ProgressBar footerProgress;
    private LinearLayout footerRoot;
    private ImageView footerBgImage;
    /**
     * Lower bound for page; previousPage and resetPage return to it, and attachListViewWithPaging
     * overwrites it.
     */
    private int defaultPage = 1;
    private int defaultPageSize = 10;
    private int pageSize = defaultPageSize;
    private int page = defaultPage;
    private int emptyImageRes;

    private int loadFullRes = R.string.load_full;
    private int loadingRes = R.string.load_ing;

    private boolean showEmptyImage = false;
    /**
     * Gate for loadNextPage; handleLoadResult clears it when a short or empty page arrives and
     * sets it otherwise.
     */
    private boolean canLoadMore = true;

    //获取分页的每页数量
    public int getPageSize() {
        return pageSize;
    }

    //当前页
    public int getPage() {
        return page;
    }

    public void setLoadFullRes(@StringRes int loadFullRes) {
        this.loadFullRes = loadFullRes;
    }

    public void setLoadingRes(@StringRes int loadingRes) {
        this.loadingRes = loadingRes;
    }

    protected abstract void loadPage(int page, int pageSize);

    //下一页
    protected void nextPage() {
        ++page;
    }

    //上一页
    protected void previousPage() {
        --page;
        // Clamps at the first page: with defaultPage 1, page 1 steps to 0 and is reset to 1.
        if (page < defaultPage) {
            resetPage();
        }
    }

    //重置到第一页
    protected void resetPage() {
        page = defaultPage;
    }

    protected void setShowEmptyImage(boolean showEmptyImage) {
        this.showEmptyImage = showEmptyImage;
    }

    protected void setEmptyImageRes(int resId) {
        emptyImageRes = resId;
    }

    //处理是否已经到了最后一页
    protected boolean handleLoadResult(@NonNull Message msg, @NonNull List<?> data) {
        boolean isEnd = true;
        if (msg.obj == null || !data.isEmpty()) {
            isEnd = data.size() < getPageSize();
        }
        if (isEnd) {
            canLoadMore = false;
            previousPage();
            updateFooter();
        }else{
            canLoadMore = true;
        }
        return isEnd;
    }

    private void updateFooter() {
        if (showEmptyImage) {
            ViewUtils.gone(footerRoot);
            ViewUtils.visible(footerBgImage);
            footerBgImage.setImageResource(emptyImageRes);
            // Replaces the overscroll footer with the transparent color resource fetched as a
            // drawable.
            listView.setOverscrollFooter(getResources()
                    .getDrawable(R.color.full_transparent));
        } else {
            ViewUtils.visible(footerRoot);
            ViewUtils.gone(footerBgImage);
            ViewUtils.gone(footerProgress);
            footerMoreText.setText(loadFullRes);
            ViewUtils.visible(footerMoreText);
            listView.setOverscrollFooter(null);
            listView.setOverscrollHeader(null);
        }
    }

    /**
     * Only resets the page counter; canLoadMore keeps its value until the next handleLoadResult.
     */
    protected void restartPaging() {
        resetPage();
    }

    //相当于设定默认值
    protected void attachListView(ListView listView) {
        // Passes the current defaults, 1 and 10 unless an earlier attach call changed them.
        attachListViewWithPaging(listView, defaultPage, defaultPageSize);
    }

    //有设定分页加载的实现
    protected void attachListViewWithPaging(ListView listView, int defaultPage, int defaultPageSize) {
        this.listView = listView;
        this.defaultPage = defaultPage;
        this.defaultPageSize = defaultPageSize;
        // Resets page and size to the new defaults, so later resets and clamps use them too.
        page = this.defaultPage;
        pageSize = this.defaultPageSize;

        if (listView != null) {
            // Inflated with the list as parent but not attached, so its layout parameters fit the
            // list; addFooterView then adds it.
            View footView = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, listView, false);
            footerMoreText = footView.findViewById(R.id.lv_FootMore);
            footerProgress = footView.findViewById(R.id.lv_FootProgress);
            footerRoot = footView.findViewById(R.id.ll_bottom_root);
            footerBgImage = footView.findViewById(R.id.iv_BgImg);
            listView.addFooterView(footView);
        }
    }

    //加载下一页
    protected void loadNextPage() {
        // Needs a list attached first, since the footer views are created there. Shows the loading
        // state, then increments page before calling loadPage: right after attaching with
        // defaultPage 1, the first call requests page 2.
        if(canLoadMore) {
            footerMoreText.setText(loadingRes);
            ViewUtils.visible(footerProgress);
            ViewUtils.visible(footerMoreText);
            nextPage();
            loadPage(page, pageSize);
        }
    }
}
