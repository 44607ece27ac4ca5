/*
 * Keeps per-book reading positions in one JSON file under the user directory, holding a
 * LinkedHashMap from book-id text to BookHistory. Every write reads the whole file, removes and
 * re-adds the book's entry so it moves to the end, and writes the map back. As a result, the last
 * entry is always the most recently saved book. Writers lock on the class so that one thread's
 * read-modify-write is not interleaved with another's. As an AsyncTask, the first Integer
 * parameter picks the job: save, look up one book, list all, or reconcile the local entry with the
 * server history fields on BookInfo.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 书籍阅读历史
 * 采用本地文件保存
 */
public class ReadHistoryTask extends CommonAsyncTask<Integer, Void, Object> {

    /**
     * 保存书籍阅读历史
     */
    public static final int TASK_SAVE = 4;
    /**
     * 合并本地与网络阅读历史，选取最后阅读的记录
     */
    public static final int TASK_LATEST = 5;
    /**
     * 获取某本书籍阅读历史
     */
    public static final int TASK_GET = 6;
    /***
     * 加载阅读历史
     */
    public static final int TASK_LIST = 7;
    /**
     * 不做任何处理
     */
    public static final int TASK_NONE = 8;

    /**
     * The full path is HISTORY_DIR plus this name; hasHistoryFile and getHistoryFileTime check the
     * same path.
     */
    private static final String HISTORY_FILE_NAME = "book_history.dat";
    private static final String HISTORY_DIR = AppConfig.ROOT_DIR + "/user/";

    /**
     * Set from params[0] in doInBackground and read again in onPostExecute to decide which message to
     * post. It stays 0 until the task runs.
     */
    private int taskType = 0;
    private Handler handler;

    /**
     * Needed by the save job, and by resolveHistory, which reads the server-side history fields
     * from it.
     */
    private BookInfo bookInfo;
    /**
     * Built only by the position constructor; the save job writes it.
     */
    private BookHistory history;
    /**
     * The book looked up by fetchLocalHistory.
     */
    private int bookId;

    public ReadHistoryTask() {
    }

    public ReadHistoryTask(Handler handler) {
        this.handler = handler;
    }

    public ReadHistoryTask(Handler handler, int bookId) {
        this.bookId = bookId;
        this.handler = handler;
    }

    /**
     * Used for TASK_LATEST, which needs bookInfo.
     */
    public ReadHistoryTask(Handler handler, BookInfo bookInfo) {
        this.handler = handler;
        this.bookInfo = bookInfo;
    }

    /**
     * Constructor for TASK_SAVE: copies the book's fields into a new BookHistory, with readTime
     * formatted as "yyyy-MM-dd HH:mm:ss". It sets no Handler, which works because TASK_SAVE posts
     * no message.
     */
    public ReadHistoryTask(BookInfo bookInfo, int menuId, int maxMenuId, String menuName, int bufBegin, int bufEnd, String percent,
                           String readContent) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        history = new BookHistory();
        this.bookInfo = bookInfo;
        history.authorName = bookInfo.author;
        history.bookId = bookInfo.bookId;
        history.bookName = bookInfo.bookName;
        history.imageUrl = bookInfo.webface;
        history.menuId = menuId;
        history.maxMenuId = maxMenuId;
        history.menuName = menuName;
        history.readTime = sdf.format(new Date());
        history.bufBegin = bufBegin;
        history.bufEnd = bufEnd;
        history.percent = percent;
        history.ftypeName = bookInfo.ftypeName;
        history.readContent = readContent;
        history.nativeFilePath = bookInfo.nativeFilePath;
        history.dependType = bookInfo.dependType;
    }

    /**
     * 保存最后阅读记录
     **/
    public static void recordHistory(BookHistory mHistory, BookInfo bookInfo,
                                     int menuId, String menuName, int pos, String percent) {
        mHistory.authorName = bookInfo.author;
        mHistory.bookId = bookInfo.bookId;
        mHistory.bookName = bookInfo.bookName;
        mHistory.imageUrl = bookInfo.webface;
        mHistory.wordsum = bookInfo.wordsum;
        mHistory.menuId = menuId;
        // The chapter count comes from the book's menu list, so menuInfoList must be non-null
        // here.
        mHistory.maxMenuId = bookInfo.menuInfoList.size();
        mHistory.ftypeName = bookInfo.ftypeName;
        mHistory.nativeFilePath = bookInfo.nativeFilePath;
        mHistory.dependType = bookInfo.dependType;
        mHistory.menuName = menuName;
        // Here readTime is stored as seconds since the epoch in text form, unlike the formatted
        // date used by the constructor.
        mHistory.readTime = (System.currentTimeMillis() / 1000L) + "";
        mHistory.percent = percent;
        mHistory.pagePos = pos;
        saveAsync(mHistory);
    }

    /**
     * Writes on a new thread so the caller does not wait for file I/O.
     */
    private static void saveAsync(final BookHistory mHistory) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                writeHistory(mHistory);
            }
        }).start();

    }

    /**
     * static synchronized locks ReadHistoryTask.class, the same lock that saveNow and
     * removeHistory take.
     */
    private static synchronized void writeHistory(BookHistory mHistory) {
        LinkedHashMap<String, BookHistory> historyMap = loadHistoryMap();

        if (historyMap == null || historyMap.size() <= 0) {
            historyMap = new LinkedHashMap<>();
        }

        String key = Integer.toString(mHistory.bookId);
        // LinkedHashMap keeps a key's first position when it is put again, so removing it first
        // moves the book to the end: saving book 1 into {1,2,3} gives {2,3,1}.
        if (historyMap.containsKey(key)) historyMap.remove(key);
        historyMap.put(key, mHistory);

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(historyMap, new TypeToken<LinkedHashMap<String, BookHistory>>() {
        }.getType());

        // The whole map is serialised on every save, not just the changed entry.
        FileUtils.writeFile(HISTORY_DIR, HISTORY_FILE_NAME, json, false);
    }

    public void save() {
        saveNow(bookInfo, history);
    }

    /**
     * Stamps the current time before saving, so the saved entry reads as the newest.
     */
    private void saveWithCurrentTime(BookInfo book, BookHistory history) {
        history.readTime = DateUtil.now();
        saveNow(book, history);
    }

    private void saveNow(BookInfo book, BookHistory bookHistory) {
        LogUtils.debug("saveNow bookHistory.readTime:%s", bookHistory.readTime);
        LogUtils.debug("bookHistory:%s", bookHistory);
        // Takes the same lock as the static synchronized methods and holds it across load, change
        // and write.
        synchronized (ReadHistoryTask.class) {

        LinkedHashMap<String, BookHistory> historyMap = loadHistoryMap();
        if (historyMap == null || historyMap.size() <= 0) {
            historyMap = new LinkedHashMap<>();
        }

        String key = Integer.toString(bookHistory.bookId);
        if (historyMap.containsKey(key)) historyMap.remove(key);
        historyMap.put(key, bookHistory);

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(historyMap, new TypeToken<LinkedHashMap<String, BookHistory>>() {
        }.getType());

        FileUtils.writeFile(HISTORY_DIR, HISTORY_FILE_NAME, json, false);

        if (book != null) {
            String bookJson = CacheManager.getInstance().get("BookInfo_" + book.bookId);
            if (!StringUtils.isEmpty(bookJson)) {
                try {
                    BookInfo bookInfo = gson.fromJson(bookJson, new TypeToken<BookInfo>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        }
    }

    /**
     * When the file text is empty, an empty map is returned. When parsing throws, the file is
     * deleted and the empty map is returned, so the next save starts a fresh file.
     */
    private static synchronized LinkedHashMap<String, BookHistory> readHistoryMap(String fileName) {
        LinkedHashMap<String, BookHistory> historyMap = new LinkedHashMap<>();

        String json = FileUtils.readFile(fileName);

        try {
            if (!StringUtils.isEmpty(json)) {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
                }.getType();
                // Gson fills a LinkedHashMap in the file's order, which getLatestHistory relies
                // on; JSON text "null" would give null, which is why callers test for null.
                historyMap = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            //error when read history
            File file = new File(fileName);
            if (file.exists()) file.delete();
            e.printStackTrace();
        }

        return historyMap;
    }

    public static LinkedHashMap<String, BookHistory> loadHistoryMap() {
        String filePath = HISTORY_DIR + HISTORY_FILE_NAME;
        return readHistoryMap(filePath);
    }

    /**
     * Returns null when the file holds no entries or none for this book.
     */
    public static BookHistory getHistory(int bookId) {
        LinkedHashMap<String, BookHistory> historyMap = loadHistoryMap();

        if (historyMap == null || historyMap.size() <= 0) return null;
        String key = Integer.toString(bookId);
        if (historyMap.containsKey(key)) {
            return historyMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * Runs the lookup off the calling thread and posts TASK_GET with the entry, or null. It needs
     * the constructor that sets both handler and bookId.
     */
    public void fetchLocalHistory() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                BookHistory result = getHistory(bookId);
                handler.obtainMessage(TASK_GET, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Returns true only when an entry existed and the reduced map was written back.
     */
    public boolean removeHistory(int bookId) {
        synchronized (ReadHistoryTask.class) {
        LinkedHashMap<String, BookHistory> historyMap = loadHistoryMap();
        if (historyMap == null || historyMap.size() <= 0) return false;
        String key = Integer.toString(bookId);
        if (historyMap.containsKey(key)) {
            historyMap.remove(key);

            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(historyMap, new TypeToken<LinkedHashMap<String, BookHistory>>() {
            }.getType());

            FileUtils.writeFile(HISTORY_DIR, HISTORY_FILE_NAME, json, false);
            return true;
        } else {
            return false;
        }
        }
    }

    /**
     * 获取本地历史记录
     */
    public static List<BookHistory> getHistoryList() {
        // Returns null rather than an empty list when there is no history; the list follows file
        // order, with the oldest save first.
        LinkedHashMap<String, BookHistory> historyMap = loadHistoryMap();
        if (historyMap == null || historyMap.size() <= 0) return null;
        List<BookHistory> history = new ArrayList<>();
        for (Map.Entry<String, BookHistory> entry : historyMap.entrySet()) {
            history.add(historyMap.get(entry.getKey()));
        }
        return history;
    }

    /**
     * 获取最后阅读的一本书
     */
    public BookHistory getLatestHistory() {
        // The last element is the most recently saved book, because every save moves its entry to
        // the end.
        List<BookHistory> history = getHistoryList();

        if (history == null || history.size() <= 0) return null;

        return history.get(history.size() - 1);
    }

    @Override
    protected Object doInBackground(Integer... params) {
        Object result = null;
        // Kept in a field so onPostExecute can choose the message. TASK_GET expects the book id as
        // the second parameter, e.g. execute(TASK_GET, 42).
        taskType = params[0];

        if (taskType == TASK_LATEST) { // 获取本地最后阅读
            result = resolveHistory();
        } else if (taskType == TASK_SAVE) {
            // The save job uses the bookInfo and history set by the position constructor.
            saveWithCurrentTime(bookInfo, history);
        } else if (taskType == TASK_GET) {
            result = getHistory(params[1]);
        } else if (taskType == TASK_LIST) {
            result = ReadHistoryTask.getHistoryList();
        } else if (taskType == TASK_NONE) {
            // 不做任何处理
        }

        return result;
    }

    /**
     * Sorts newest first by comparing the second date to the first, so a later readTime comes
     * ahead; readTime must be in a form DateUtil.parseDate accepts.
     */
    public class ReadTimeComparator implements Comparator {
        @Override
        public int compare(Object one, Object other) {
            BookHistory his = (BookHistory) one;
            BookHistory his1 = (BookHistory) other;

            java.util.Date date1 = DateUtil.parseDate(his.readTime);
            java.util.Date date2 = DateUtil.parseDate(his1.readTime);
            int result = Long.compare(date2.getTime(), date1.getTime());
            return (result);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        Message msg = null;
        // TASK_SAVE and TASK_NONE post nothing, so tasks built without a Handler can run those
        // jobs.
        switch (taskType) {
            case TASK_LATEST:
                msg = handler.obtainMessage(taskType, result);
                break;
            case TASK_GET:
                msg = handler.obtainMessage(taskType, result);
                break;
            case TASK_LIST:
                msg = handler.obtainMessage(taskType, result);
                break;
        }

        if (msg != null) msg.sendToTarget();
    }

    public static boolean hasHistoryFile() {
        final String StringPath = HISTORY_DIR + HISTORY_FILE_NAME;
        return FileUtils.exists(StringPath);
    }

    public static long getHistoryFileTime() {
        final String StringPath = HISTORY_DIR + HISTORY_FILE_NAME;
        return FileUtils.getLastModified(StringPath);
    }

    /**
     * 上传阅读历史
     */
    private void uploadHistory() {
        try {
            // The menu name is URL-encoded before it goes into the request. Any exception is
            // printed and swallowed, so an upload failure never reaches the caller.
            String menuName = URLEncoder.encode(history.menuName, "UTF-8");

            Map<String, Object> params = RequestHelper.buildCommonParams();
            params.put("encryptId", UserDao.getEncryptId());
            params.put("book_id", history.bookId);
            params.put("menu_id", history.menuId);
            params.put("menu_name", menuName);

            RequestHelper.requestList("BookHistory/addBookHistory", params, BookHistory.class);

            LogUtils.debug("addNetHistory bookId:%s,menuId:%s,menuName:%s", history.bookId, history.menuId,
                    menuName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解决阅读历史 选取最后阅读的记录
     */
    private BookHistory resolveHistory() {
        // Needs bookInfo set. The server position wins only when it is newer and on a different
        // chapter; otherwise the local entry is returned unchanged.
        BookHistory localHistory = getHistory(bookInfo.bookId);
        boolean isServerLast = false;

        LogUtils.debug("bookName:%s,bookId:%s", bookInfo.bookName, bookInfo.bookId);
        LogUtils.debug("  netHistory:%s", bookInfo);
        LogUtils.debug("localHistory:%s", localHistory);

        // With no local entry the server wins, unless the server has no read time either; the
        // branch below then resets the flag and null is returned.
        if (localHistory == null) {
            isServerLast = true;
        }
        if (localHistory != null && !TextUtils.isEmpty(bookInfo.historyReadTime)) {
            try {
                int netMenuId = Integer.parseInt(bookInfo.historyMenuId);
                long netUnixTime = Long.parseLong(bookInfo.historyReadTime);
                Date netTime = DateUtil.fromSeconds(netUnixTime);
                Date localTime = DateUtil.parseDate(localHistory.readTime);
                long localUnixTime = DateUtil.toSeconds(localTime);

                // Example: server at 1000 s on chapter 8 and local at 900 s on chapter 5 gives
                // true. If both sides are on chapter 5, the local entry and its page offsets are
                // kept. If parsing fails, the flag stays false and local wins.
                isServerLast = netUnixTime > localUnixTime && localHistory.menuId != netMenuId;

                LogUtils.debug("diff isServerLast:%b,localUnixTime:%s,netUnixTime:%s", isServerLast, DateUtil.formatDateTime(localTime),
                        DateUtil.formatDateTime(netTime));
                LogUtils.debug("diff isServerLast:%b,localMenuId:%s,localMenuName:%s,netMenuId:%s,netMenuName:%s", isServerLast, localHistory.menuId,
                        localHistory.menuName, netMenuId, bookInfo.historyMenuName);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(bookInfo.historyReadTime)) {
            isServerLast = false; // 没有网络阅读历史，就默认保持本地不变
            LogUtils.info("(bookInfo.historyReadTime) == Empty");
        }

        LogUtils.debug("isServerLast:%b", isServerLast);
        if (isServerLast) {// 远程记录读取
            if (localHistory == null) {
                localHistory = new BookHistory();
            }

            // A missing server chapter id falls back to chapter 1.
            int netMenuId = (bookInfo.historyMenuId != null && !TextUtils.isEmpty(bookInfo.historyMenuId)) ? Integer.parseInt(bookInfo.historyMenuId) : 1;
            //赋值
            if (bookInfo.historyReadTime != null && !TextUtils.isEmpty(bookInfo.historyReadTime))
                localHistory.readTime = DateUtil.formatDateTime(DateUtil.fromSeconds(Long.parseLong(bookInfo.historyReadTime)));
            if (bookInfo.historyMenuName != null && !TextUtils.isEmpty(bookInfo.historyMenuName))
                localHistory.menuName = bookInfo.historyMenuName;
            localHistory.bookId = bookInfo.bookId;
            localHistory.bookName = bookInfo.bookName;
            localHistory.menuId = netMenuId;
            // Offsets are reset to zero because the server fields give only the chapter, not a
            // position within it.
            localHistory.bufBegin = 0;
            localHistory.bufEnd = 0;
        }

        LogUtils.debug("localHistory:%s\nEnd------------", localHistory);

        return localHistory;
    }
}
