/*
 * Fetches a book's chapter list from "Book/directory", flags each chapter whose content file
 * already sits on disk, and caches the raw list under "bookmenu_" plus the book id. When the
 * request gives no result, the cached list is parsed instead, provided its text contains brackets.
 * onPostExecute reports MSG_MENU_LOADED with the list, or MSG_MENU_FAILED with null, through the
 * given Handler.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookMenuTask extends CommonAsyncTask<Void, Void, List<BookMenu>> {
    private boolean loadFailed = false;
    private int bookId;
    private Handler woHandler;

    public final static int MSG_MENU_LOADED = 10002;
    public final static int MSG_MENU_FAILED = 10004;

    public BookMenuTask(Context context, int bookId, Handler woHandler) {
        this.bookId = bookId;
        this.woHandler = woHandler;
    }

    @Override
    protected List<BookMenu> doInBackground(Void... params) {
        Map<String, Object> values = RequestHelper.buildCommonParams();
        values.put("bookId", bookId);
        values.put("uid", UserDao.getEncryptId());
        //获取目录
        Result result = RequestHelper.requestResult("Book/directory", values);
        List<BookMenu> menus = null;

        // A non-null result that parses to null returns null without falling back to the cache.
        if (result != null) {
            menus = ReaderUtils.parseList(result, BookMenu.class);
            List<String> cacheIds = getCachedChapterIds(bookId);

            if (menus != null) {
                for (int i = 0; i < menus.size(); i++) {
                    BookMenu menu = menus.get(i);
                    // Ids are compared as strings, so menuId 1203 matches a cached file whose
                    // trimmed name is "1203".
                    if (cacheIds.contains("" + menu.menuId)) {
                        menu.isCache = true;
                    }
                }
                //缓存目录
                try {
                    // Written only after a successful parse, so a response that yields no list
                    // never replaces the cached one.
                    CacheManager.getInstance().put("bookmenu_" + bookId, result.content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            String bookmenuJson = CacheManager.getInstance().get("bookmenu_" + bookId);

            // The bracket check skips cached text that cannot hold a JSON array before it reaches
            // the parser.
            if (!StringUtils.isEmpty(bookmenuJson)
                    && bookmenuJson.contains("[") && bookmenuJson.contains("]")) {
                menus = ReaderUtils.parseList(bookmenuJson, BookMenu.class);
            }
        }

        return menus;
    }

    @Override
    protected void onPostExecute(List<BookMenu> result) {
        super.onPostExecute(result);
        if (result != null) {
            woHandler.obtainMessage(MSG_MENU_LOADED, result).sendToTarget();
        } else if (!loadFailed) {
            woHandler.obtainMessage(MSG_MENU_FAILED, result).sendToTarget();
        }
    }

    /**
     * 遍历已缓存的章节文件，文件名去掉末两位即为章节id
     */
    public static List<String> getCachedChapterIds(int bookId) {
        List<String> chapterIds = new ArrayList<>();
        String dirPath = AppConfig.ROOT_DIR + "bookcon/" + bookId + "/";

        File file = new File(dirPath);

        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();

            for (File temp : files) {
                // Chapter files live under ROOT_DIR + "bookcon/<bookId>/"; dropping the last two
                // characters turns a name such as "1203ab" into the id "1203".
                chapterIds.add(temp.getName().substring(0, temp.getName().length() - 2));
            }
        }

        return chapterIds;
    }
}
