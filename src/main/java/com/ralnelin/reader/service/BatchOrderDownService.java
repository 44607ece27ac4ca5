/*
 * Downloads a range of a book's chapters in the background and saves each one as a file in a
 * per-book directory, skipping chapters already on disk. IntentService queues the intents and
 * handles them one at a time on its worker thread. onHandleIntent binds the request fields from
 * the intent and adds the book to the shared static runningBookIds set, which other code can read
 * to see which books are in progress. It then shows a downloading notification, calls
 * fetchMenuContent for each chapter index, and finishes with a success or failure notification.
 * The book is removed from the set at the end of the handler and again in onDestroy.
 */
package com.ralnelin.reader.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.NotificationHelper;
import com.ralnelin.reader.util.StringUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BatchOrderDownService extends IntentService {

    //正在下载的项目Id
    public static volatile Set<Integer> runningBookIds = new HashSet<>();
    /**
     * Starts at the base id; onHandleIntent adds bookId so each book gets its own notification,
     * for example book 12 posts under base plus 12.
     */
    private int notificationId = C.CHAPTER_DOWN_CUR_NOTIFY_ID;

    @AutoBundleField
    protected int bookId;
    @AutoBundleField
    protected String bookName;
    @AutoBundleField
    protected int menuId;
    @AutoBundleField
    protected int batchNum; //-1为全下
    @AutoBundleField
    protected int bookMenuListSize;


    public BatchOrderDownService() {
        super("BatchOrderDownService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the bookId bound by the most recently handled intent is removed here.
        runningBookIds.remove(bookId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Has to run before bookId is read: it fills the five annotated fields from extras keyed
        // by their names, and a missing key makes the bind throw IllegalStateException.
        AutoBundle.bind(this, intent);
        runningBookIds.add(bookId);
        notificationId += bookId;
        LogUtils.debug("bookId:%d,bookName:%s\nmenuId:%d,batchNum:%d,bookMenuListSize:%d",
                bookId, bookName, menuId, batchNum, bookMenuListSize);
        // Requests with no book, no name or an empty chapter list end here without any
        // notification.
        if (bookId == 0 || TextUtils.isEmpty(bookName) || bookMenuListSize == 0) {
            runningBookIds.remove(bookId);
            return;
        }
        // This is the exclusive end index. A batchNum of -1 means up to the last chapter,
        // bookMenuListSize itself; otherwise, for example, menuId 10 with batchNum 5 fetches
        // chapters 10 to 14.
        final int forSize = (batchNum == -1) ? bookMenuListSize + 1 : menuId + batchNum;
        LogUtils.debug("menuId:%d,forSize:%s", menuId, forSize);
        NotificationHelper.showDownloadingNotification(BatchOrderDownService.this, bookName, notificationId);
        // A failed chapter request does not stop the loop; only NumberFormatException does. The
        // success notification is shown only when every chapter came back.
        boolean downloaded = true;
        // Worked case: with batchNum -1, menuId 1 and bookMenuListSize 20, forSize is 21 and i
        // runs from 1 to 20.
        for (int i = menuId; i < forSize; i++) {
            try {
                Result result = fetchMenuContent(bookId, i);
                LogUtils.debug("menuId:%s|Down.Result:%s", i, result);
                // With &=, one failed chapter keeps downloaded false for the rest of the loop; a
                // null result, returned when the request threw AppException, counts as a failure.
                downloaded &= result != null && result.success && StringUtils.isEmpty(result.errorMsg);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }
        }
        if (downloaded) {
            NotificationHelper.showDownloadSuccessNotification(BatchOrderDownService.this, bookName, notificationId);
        } else {
            NotificationHelper.showNotification(BatchOrderDownService.this, getString(R.string.downapp_12_str), notificationId, null);
        }
        runningBookIds.remove(bookId);
    }

    /**
     * Returns the server result, a bare success Result when the file is already cached, or null
     * when the request threw AppException. Chapter 3 of book 12 is stored as ROOT_DIR +
     * "bookcon/12/3.t".
     */
    private Result fetchMenuContent(int bookId, int treePosition) {
        Result result = null;
        String path = AppConfig.ROOT_DIR + "bookcon/" + bookId + "/";
        String fileName = treePosition + ".t";
        boolean menuContentFileExists = FileUtils.exists(path + fileName);
        LogUtils.debug("menuContentFileExists:%b,menuContentFilePath:%s", menuContentFileExists, path + fileName);
        // Only missing files go to the network; an existing file counts as success without its
        // content being read.
        if (!menuContentFileExists) {
            Map<String, Object> params = RequestHelper.buildCommonParams();
            // The request names the user by the encrypted id from UserDao, plus the book and the
            // chapter index.
            params.put("encryptId", UserDao.getEncryptId());
            params.put("bookId", bookId);
            params.put("menuId", treePosition);
            try {
                result = UrlBuilder.post("Book/downloadContent",
                        params, false, false);
            } catch (AppException e) {
                // The exception is swallowed, so result stays null and the caller counts this
                // chapter as failed.
                e.printStackTrace();
            }
            // Content is written only for a successful result with an empty error message, so a
            // failed chapter has no file and is fetched again on a later run.
            if (result != null && result.success && StringUtils.isEmpty(result.errorMsg)) {
                FileUtils.writeFile(path, fileName, result.content, false);
            }
        } else {
            result = new Result();
            result.success = true;
        }
        return result;
    }

}
