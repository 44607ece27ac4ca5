/*
 * Supplies chapter text from the server: loadChapter runs BookMenuManager.fetchChapterContent in a
 * CommonAsyncTask and, on success, hands the chapter to openChapter at the requested byte offset.
 * Only the latest load is kept, since starting one cancels the last, and release stops delivery
 * once the screen is gone. A failed load either switches to the pay status or passes the chapter
 * to the read page for retry. The loading view is visible exactly while the status is loading.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.view.View;

import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.listener.ProgressStateListener;
import com.ralnelin.reader.logic.BookMenuManager;
import com.ralnelin.reader.widget.LoadingContentView;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络书籍的翻页控制：章节内容经 BookMenuManager 从服务器取到 bookcon/ 下，加载时显示进度圈
 */
public class BookPageController extends PageController {

    private LoadingContentView loadingView;
    private CommonAsyncTask<Void, Void, Result> loadTask;
    private boolean released;

    public BookPageController(Context context, PageView pageView, LoadingContentView loadingView, ProgressStateListener listener) {
        super(context, pageView);
        this.loadingView = loadingView;
        this.progressListener = listener;
    }

    @Override
    protected boolean hasChapterContent(int menuId) {
        // A chapter counts as present when its id, as a string, is among the cached chapter ids of
        // the current book, letting page turns cross into it without a fetch.
        return BookMenuManager.getCachedChapterIds(currentBook.bookId).contains(String.valueOf(menuId));
    }

    @Override
    protected void loadChapter(final int menuId, final int bufBegin) {
        // Cancel the previous load so an older, slower chapter cannot open over the one asked for
        // now.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        setLoadStatus(STATUS_LOADING);
        // Read now, so the fetch targets the book that was current when the load started.
        final int bookId = currentBook.bookId;
        loadTask = new CommonAsyncTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                return new BookMenuManager().fetchChapterContent(false, "", 0, bookId, menuId, true, "", "0", "", "0");
            }

            @Override
            protected void onPostExecute(Result result) {
                // 释放后到达的章节不再交给阅读页
                if (!released) {
                    onChapterLoaded(menuId, bufBegin, result);
                }
            }
        };
        loadTask.execute();
    }

    private void onChapterLoaded(int menuId, int bufBegin, Result result) {
        if (result != null && result.success) {
            openChapter(menuId, bufBegin);
            return;
        }
        // currentChapter moves to the failed chapter although nothing opened, so
        // reloadCurrentChapter and the order flow retry this chapter.
        currentChapter = menuId;
        String error = result != null ? result.errorMsg : "";
        // These three error codes route to ordering; any other code, or a null result, goes to the
        // retry branch.
        if ("no_order".equals(error) || "no_money".equals(error) || "no_login".equals(error)) {
            // 付费章节：交给订购流程，订购后阅读页重新加载本章
            setLoadStatus(STATUS_PAY);
            progressListener.onProgressChanged(menuId);
        } else {
            // 其他失败仍算加载中，交给阅读页重试
            List<BookMenu> menus = new ArrayList<>();
            menus.add(findMenu(menuId));
            readPageListener.onChapterLoadFailed(menus, menuId);
        }
    }

    @Override
    public void setLoadStatus(int status) {
        super.setLoadStatus(status);
        loadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void release() {
        released = true;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }
}
