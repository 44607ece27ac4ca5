/*
 * Reads and rewrites per-user data that CacheManager holds as JSON strings. isCollected and
 * saveCollection work on a BookInfo list under collectionCacheKey(), while saveBookCollectList and
 * markUserSigned load the shelf model under book_collection_and_head plus encryptId, change one
 * part and write the whole model back. Keys are rebuilt from UserDao.getEncryptId() on every call,
 * and errors inside the try blocks are printed rather than thrown.
 */
package com.ralnelin.reader.logic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.bookshelf.BooksShelfModel;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.LogUtils;

import java.io.IOException;
import java.util.List;

public class CollectionCache {

    public static boolean isCollected(int bookid) {
        String historyPattern = CacheManager.getInstance().get(CollectionCache.collectionCacheKey());
        LogUtils.log("Collection Cache", historyPattern);
        Gson gson = new Gson();

        try {
            // A string that parses to null or to an empty list gives false, and unparsable JSON
            // lands in the catch and also gives false. Example: cached bookIds 12 and 40 with
            // bookid 40 returns true on the second element.
            List<BookInfo> bookInfos = gson.fromJson(historyPattern, new TypeToken<List<BookInfo>>() {
            }.getType());
            if (bookInfos == null || bookInfos.isEmpty()) {
                return false;
            }
            for (int i = 0; i < bookInfos.size(); i++) {
                if (bookInfos.get(i).bookId == bookid) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void saveCollection(List<BookInfo> bookInfos) {
        Gson gson = new Gson();
        try {
            // A failed put only prints the IOException; the caller is not told.
            CacheManager.getInstance().put(collectionCacheKey(), gson.toJson(bookInfos));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只替换书架缓存中的收藏列表，其他数据不变
     *
     * @param bookInfos
     */
    public static void saveBookCollectList(List<BookInfo> bookInfos) {

        String historyPattern = CacheManager.getInstance()
                .get("book_collection_and_head" + UserDao.getEncryptId());
        Gson gson = new Gson();

        try {
            BooksShelfModel booksShelfModel = gson.fromJson(historyPattern, BooksShelfModel.class);
            // If the cached string parses to null, this line throws and the catch skips the write,
            // so only an existing shelf entry is ever updated.
            booksShelfModel.setBookCollectList(bookInfos);
            CacheManager.getInstance()
                    .put("book_collection_and_head" + UserDao.getEncryptId(), gson.toJson(booksShelfModel));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 将书架缓存中的签到状态改为已签到
     */
    public static void markUserSigned() {
        String historyPattern = CacheManager.getInstance()
                .get("book_collection_and_head" + UserDao.getEncryptId());
        Gson gson = new Gson();

        try {
            BooksShelfModel booksShelfModel = gson.fromJson(historyPattern, BooksShelfModel.class);
            // Same rule as above: with no shelf entry or no userSign, nothing is written.
            booksShelfModel.getUserSign().setStatus("1");
            CacheManager.getInstance()
                    .put("book_collection_and_head" + UserDao.getEncryptId(), gson.toJson(booksShelfModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String collectionCacheKey() {
        return "book_collection_" + UserDao.getEncryptId();
    }
}
