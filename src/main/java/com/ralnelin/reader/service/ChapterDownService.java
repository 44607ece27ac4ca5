/*
 * Downloads every chapter of one book whose ids are stored in preferences and shows progress in a
 * notification. Each intent reads the per-book chapter list, clears that book's failure list, then
 * fetches chapters one at a time, saving the current chapter id before each request and recording
 * failed ids. After the last chapter it either posts a retry notification that restarts this
 * service for the book, or reports success and deletes all of the book's download preferences.
 * ReaderApplication.downloadingBookIds is the shared record of in-progress books: each intent adds
 * its id and onDestroy removes the last one.
 */
package com.ralnelin.reader.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.common.AppConfig2;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.task.BookRequest;
import com.ralnelin.reader.util.AppUtils;
import com.ralnelin.reader.util.LogUtils;

import java.util.List;
import java.util.Random;

/**
 * 缓存下载
 */
public class ChapterDownService extends IntentService{
    /**
     * Each handled intent adds its book id to this static: from 100000, book 42 gives 100042, and
     * a later book 7 in the same process gives 100049.
     */
    public static int NOTIFICATION_ID_BASE = 100000;
    public static final String EXTRA_BOOK_ID = "EXTRA_INT_CHAPTER_DOWN_BOOKID";
    public static final String EXTRA_BOOK_NAME = "EXTRA_STRING_CHAPTER_DOWN_BOOK_NAME";
    /**
     * Holds the book of the intent most recently handled, so onDestroy can remove it from
     * downloadingBookIds.
     */
    private int bookId;


    public ChapterDownService() {
        super("ChapterDownService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReaderApplication application = (ReaderApplication) this.getApplication();
        application.downloadingBookIds.remove(bookId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ((ReaderApplication) this.getApplication()).downloadingBookIds.remove(bookId);
        // A missing extra gives 0, and the guard below then skips the download.
        bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0);
        ReaderApplication application = (ReaderApplication) this.getApplication();
        application.downloadingBookIds.add(bookId);
        NOTIFICATION_ID_BASE += bookId;
        String bookName = intent.hasExtra(EXTRA_BOOK_NAME) ? intent.getStringExtra(EXTRA_BOOK_NAME) : "";
        List<String> menuIds = getMenuIds(bookId);
        int allCount = menuIds.size();

        // Clearing the failure list first means the end-of-run check reflects only this run; a
        // retry starts from an empty list.
        PrefsUtil.remove(this, AppUtils.bookPrefKey("FULL_DOWN_FAIL_DOWN_MENUID_STRING_LIST", bookId));
        // Nothing is posted unless the id is nonzero, a name is given and at least one chapter id
        // is stored.
        if (bookId != 0 && !TextUtils.isEmpty(bookName) && allCount != 0){
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.a(getString(R.string.app_name));
            AppUtils.initNotificationBuilder(this, builder);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // IntentService handles intents one at a time on a worker thread, so each chapter
            // request blocks here until it finishes.
            for (int i=0; i< allCount; ++i) {
                String menuIdStr = menuIds.get(i);
                int menuId = 0;

                try {
                    // A non-numeric chapter id ends the whole run through the catch below, with no
                    // final notification.
                    menuId = Integer.valueOf(menuIdStr);

                    // Progress is posted before each download: with 10 chapters, the third one
                    // shows 2 of 10 on the bar and passes 3 and 10 to the text.
                    builder.setProgress(allCount, i, false);
                    builder.b(getString(R.string.notification_ChapterDown_CurrentDownInfo,bookName, i+1, allCount));
                    manager.notify(NOTIFICATION_ID_BASE, builder.c());
                    // Saved before the request, so the stored value names the chapter in progress.
                    saveCurrentMenuId(bookId, menuId);
                    Result result = downloadChapter(bookId, menuId);
                    LogUtils.log("menuId:" + menuIdStr + "|Down.Result:" + result);
                    // A null or unsuccessful result only records the id; the loop moves on to the
                    // next chapter.
                    if (result == null || !result.success){
                        recordFailedMenu(bookId, menuIdStr);
                    }
                    // The final notification is posted after the last chapter whatever its
                    // outcome, replacing the progress one under the same id.
                    if (i == allCount-1){
                        builder.c(1);
                        builder.setProgress(0, 0, false);
                        builder.e(true);
                        if (hasFailedMenus(bookId)){
                            Intent actionIntent = AppUtils.createChapterDownIntent(this, bookId, bookName);
                            // A random request code gives each retry its own PendingIntent;
                            // tapping it restarts this service with the intent from
                            // createChapterDownIntent.
                            builder.a(PendingIntent.getService(this, new Random().nextInt(), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                            builder.b(getString(R.string.notification_ChapterDown_FailDownReset, bookName));
                        }else{
                            builder.a(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
                            builder.b(getString(R.string.notification_ChapterDown_SuccessDown, bookName));
                            cancelDownState(bookId);
                        }
                        manager.notify(NOTIFICATION_ID_BASE, builder.c());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }

            }
        }
    }

    /**
     * Cancels id 100000 + bookId and deletes all four per-book download keys. It also takes the
     * book out of the global book list: passing a String uses remove(Object), so book 42 removes
     * the entry "42".
     */
    private void cancelDownState(int bookId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(100000 + bookId);
        PrefsUtil.remove(this,
                AppUtils.bookPrefKey("FULL_DOWN_BOOK_NAME_STRING", bookId),
                AppUtils.bookPrefKey("FULL_DOWN_MENUID_STRING_LIST", bookId),
                AppUtils.bookPrefKey("FULL_DOWN_FAIL_DOWN_MENUID_STRING_LIST", bookId),
                AppUtils.bookPrefKey("FULL_DOWN_CURRENT_DOWN_MENUID_INT", bookId));
        List<String> bookIds = PrefsUtil.getStringList(this, "FULL_DOWN_BOOKID_STRING_LIST");
        bookIds.remove(bookId+"");
        PrefsUtil.putStringList(this, "FULL_DOWN_BOOKID_STRING_LIST", bookIds);
    }

    private void saveCurrentMenuId(int bookId, int menuId) {
        PrefsUtil.putInt(this, AppUtils.bookPrefKey("FULL_DOWN_CURRENT_DOWN_MENUID_INT", bookId), menuId);
    }

    private void recordFailedMenu(int bookId, String menuIdStr) {
        LogUtils.log("menuIdStr:" + menuIdStr);
        String failedKey = AppUtils.bookPrefKey("FULL_DOWN_FAIL_DOWN_MENUID_STRING_LIST", bookId);
        List<String> failDownMenuIdList = PrefsUtil.getStringList(this, failedKey);
        LogUtils.log("failDownMenuIdList:" + failDownMenuIdList);
        // Ids are kept unique, so a chapter that fails twice is listed once.
        if (!failDownMenuIdList.contains(menuIdStr)){
            failDownMenuIdList.add(menuIdStr);
            PrefsUtil.putStringList(this, failedKey, failDownMenuIdList);
        }
    }

    private List<String> getFailedMenuIds(int bookId) {
        return PrefsUtil.getStringList(this, AppUtils.bookPrefKey("FULL_DOWN_FAIL_DOWN_MENUID_STRING_LIST", bookId));
    }

    private boolean hasFailedMenus(int bookId){
        List<String> failedMenuIds = getFailedMenuIds(bookId);
        LogUtils.log("failDownMenuIdList:" + failedMenuIds);
        return failedMenuIds.size() > 0;
    }

    private List<String> getMenuIds(int bookId){
        String key = AppUtils.bookPrefKey("FULL_DOWN_MENUID_STRING_LIST", bookId);
        return PrefsUtil.getStringList(this, key);
    }

    /**
     * The user id, app version, package name, MAC address and device id are read again for each
     * chapter; the format "2" and an empty access code are fixed here.
     */
    private Result downloadChapter(int bookId, int menuId){
        AppConfig2 app = AppConfig2.getInstance();
        String userId = UserDao.getEncryptId();
        int appVersion = app.getPackageInfo().versionCode;
        String packageName = app.getPackageInfo().packageName;
        String macAdress = RequestHelper.getMacAddress(this);
        String accessCode = "";
        String format = "2";

        BookRequest bookRequest = new BookRequest();

        return bookRequest.downloadChapter(false, userId, appVersion, bookId, menuId, app.getDeviceId(0), packageName, macAdress, accessCode, format);
    }


}
