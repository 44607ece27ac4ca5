/*
 * Loads and caches a book's chapter directory, and fetches chapter text to disk. Directory lists
 * live in CacheManager under "bookmenu_<bookId>": getBookMenus reads only that cache,
 * loadBookMenus can fall back to Book/directory, and markVipMenusOrdered rewrites the cached list
 * after chapters are marked ordered. Chapter text is kept as files
 * ROOT_DIR/bookcon/<bookId>/<menuId>.t. fetchChapterContent writes these files and
 * getCachedChapterIds lists them. orderChapter reports the success of a fetchChapterContent call.
 */
package com.ralnelin.reader.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookMenuManager {

    /**
     * Cache-only read: returns the cached list, or null on a miss, and never makes a network
     * request.
     */
    public List<BookMenu> getBookMenus(Context context, int bookId) {
        return loadBookMenus(context, bookId, false, "", false);
    }

    /**
     * With fromBack false only the cache is consulted, whatever its age. With fromBack true the
     * cache is read only when hasCachedIds is false and isCacheExpired(localKey, 120) reports false;
     * otherwise Book/directory is requested and its response is stored.
     */
    public List<BookMenu> loadBookMenus(Context context, int bookId, boolean hasCachedIds, String cachedBookIds, boolean fromBack) {
        List<BookMenu> bmlist = new ArrayList<>();

        Gson gson = new GsonBuilder().create();

        String dataContent = null;

        // markVipMenusOrdered writes to this same key, so ordered flags it sets show up in later
        // loads.
        String localKey = "bookmenu_" + bookId;
        CacheManager cm = CacheManager.getInstance();

        // An exception from the cache read is only printed and leaves dataContent null; with
        // fromBack true that falls through to the network request.
        try {
            if (!fromBack) {
                dataContent = cm.get(localKey);
            } else if (!hasCachedIds && !cm.isCacheExpired(localKey, 120)) {
                dataContent = cm.get(localKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(dataContent)) {
            // A lenient reader accepts loosely formed cached JSON. If the parse yields null, the
            // code goes on to the network when fromBack is true.
            JsonReader jsonReader = new JsonReader(new StringReader(dataContent));
            jsonReader.setLenient(true);
            Type listType = new TypeToken<List<BookMenu>>() {
            }.getType();
            bmlist = gson.fromJson(jsonReader, listType);
            if (bmlist != null) {
                return bmlist;
            }
        }
        // A cache miss in cache-only mode returns null, not an empty list.
        if (!fromBack) {
            return null;
        }

        //网络请求
        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        netParams.put("bookId", bookId);

        Result re = null;
        try {
            // Any exception while adding encryptId or posting is printed and leaves re null, so
            // the method returns null.
            netParams.put("encryptId", UserDao.getEncryptId());
            re = UrlBuilder.post("Book/directory", netParams, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (re == null) {
            return null;
        }

        // Only a successful, non-empty response is parsed and cached, and the raw content string
        // is what gets stored. If parsing throws, bmlist keeps its earlier value: the initial
        // empty list, or null if a cached parse returned null. If only cm.put throws, the parsed
        // list is still returned.
        if (re.success && re.content != null && !re.content.equals("")) {
            try {
                Type type = new TypeToken<List<BookMenu>>() {
                }.getType();
                bmlist = gson.fromJson(re.content, type);
                cm.put(localKey, re.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bmlist;
        }
        return null;
    }

    /**
     * 将各个章节标记为已订阅，并将新结果更新到缓存中
     *
     * @param bookId
     * @param menuIds
     */
    public void markVipMenusOrdered(Context context, int bookId, int... menuIds) {
        List<BookMenu> bmlist;
        // Reads only the cache; if no directory is cached there is nothing to mark, and no request
        // is made.
        bmlist = loadBookMenus(context, bookId, false, "", false);
        if (bmlist == null || bmlist.size() <= 0) {
            return;
        }
        boolean hasNewOrder = false;
        // Each chapter is compared against every id, so duplicate ids are harmless. Only VIP
        // chapters not yet ordered are flipped; for example, ids {5, 9} where chapter 9 is free
        // marks only 5. hasNewOrder skips the cache write when nothing changed.
        for (int i = 0, size = bmlist.size(); i < size; i++) {
            BookMenu bm = bmlist.get(i);
            for (int menuId : menuIds) {
                if (bm.menuId == menuId && bm.isVip() && !bm.hasOrder()) {
                    bm.hasOrder = 1;
                    hasNewOrder = true;
                }
            }
        }
        if (!hasNewOrder) {
            return;
        }
        String dataContent = null;
        String localKey = "bookmenu_" + bookId;
        Gson gson = new GsonBuilder().create();
        try {
            Type type = new TypeToken<List<BookMenu>>() {
            }.getType();
            // The whole modified list is written back as JSON under the key loadBookMenus reads;
            // any exception, including IOException, is only printed.
            dataContent = gson.toJson(bmlist, type);
            CacheManager cm = CacheManager.getInstance();
            cm.put(localKey, dataContent);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean orderChapter(boolean cachedChapter, int bookId, int menuId, String cachedBookIds) {
        // This call passes hasOrder false and autobuy "2". When cachedChapter is true or the
        // chapter file is missing, fetchChapterContent returns the "nonet" failure without a
        // request. So the method returns true only when cachedChapter is false and the file
        // already exists.
        Result result = fetchChapterContent(cachedChapter, cachedBookIds, 0, bookId, menuId, false, "", "0", "", "2");

        return result != null && result.success;
    }

    /**
     * 尝试去获得一个章节的内容；cachedChapter 为 false 且本地已有该章节文件时直接返回成功
     */
    public Result fetchChapterContent(boolean cachedChapter, String cachedOrderBookIds, int chapterStyle, int bookId, int menuId, boolean hasOrder, String chapterMonthBookIds, String chapterPublicId, String cachedMonthBookIds, String autobuy) {
        // For example, book 7 chapter 12 is stored as ROOT_DIR + "bookcon/7/12.t".
        String path = AppConfig.ROOT_DIR + "bookcon/" + bookId + "/";

        // cachedChapter true forces the request path even when the file exists; otherwise an
        // existing file short-circuits to a success with no content.
        if (cachedChapter || !FileUtils.exists(path + menuId + ".t")) {
            if (!hasOrder) {
                Result re = new Result();
                re.success = false;
                re.errorMsg = "nonet";
                return re;
            }
            Map<String, Object> netParams = RequestHelper.buildCommonParams();
            netParams.put("bookId", bookId);
            netParams.put("menuId", menuId);
            // vipLv is added only when the encryptId is non-empty.
            if (!StringUtils.isEmpty(UserDao.getEncryptId())) {
                netParams.put("vipLv", UserDao.getUser(ReaderApplication.getInstance()).vipLevel);
            }
            netParams.put("isautobuy", autobuy);
            Result re = null;
            try {
                netParams.put("encryptId", UserDao.getEncryptId());
                re = UrlBuilder.post("Book/content", netParams, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (re == null) {
                return null;
            }

            // The content is written to disk only on success with an empty or "pass" errorMsg. The
            // Result is returned in every case, so callers must check success and errorMsg
            // themselves.
            if (re.success) {
                if (StringUtils.isEmpty(re.errorMsg) || re.errorMsg.equals("pass")) {
                    FileUtils.writeFile(path, menuId + ".t", re.content, false);
                }
            }

            return re;
        } else {
            // Local hit: only success is set, and content stays unset.
            Result re = new Result();
            re.success = true;
            return re;
        }
    }

    /**
     * 获取缓存了的章节名称(命名为了id值)
     *
     * @param bookId
     * @return
     */
    public static List<String> getCachedChapterIds(int bookId) {
        // Strips the last two characters of each file name to undo the "<menuId>.t" naming; for
        // example, "12.t" gives "12". A missing directory gives an empty list, and the order
        // follows listFiles, which is not sorted.
        List<String> menuIds = new ArrayList<String>();
        String path = AppConfig.ROOT_DIR + "bookcon/" + bookId + "/";
        File directory = new File(path);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                menuIds.add(file.getName().substring(0, file.getName().length() - 2));//去掉".t"后缀
            }
        }
        return menuIds;
    }

}
