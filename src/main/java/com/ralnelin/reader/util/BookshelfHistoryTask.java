/*
 * Keeps a per-user reading history as a JSON map from book id to BookInfo in one file, and runs a
 * save, load or sync of that file as a background task. The caller passes one action code to
 * execute; doInBackground stores it in the action field, and onPostExecute reads it back to decide
 * whether to post the result to the handler. Every single-book write reloads the whole file,
 * changes the map and rewrites it in full. A sync stamps each given book with a read time,
 * persists it, collects it in pendingHistory, then overwrites the file with just those collected
 * books.
 */
package com.ralnelin.reader.util;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.AppConfig;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 书架的阅读记录
 */
public class BookshelfHistoryTask extends CommonAsyncTask<Integer, Void, Object> {
	/**
	 * Action codes passed as the first execute argument; LOAD and SYNC are also used as the what
	 * of the message sent to the handler.
	 */
	public static final int ACTION_SAVE = 0x4;
	public static final int ACTION_LOAD = 0x7;
	public static final int ACTION_SYNC = 0x9;
	private static final String USER_DATA_DIR = AppConfig.ROOT_DIR + "/user/";
	private static final String HISTORY_FILE_NAME = "bookshelf_history.dat";

	private int action = 0;
	private BookInfo bookInfo;
	private List<BookInfo> bookList = new ArrayList<BookInfo>();
	private Handler handler;
	/**
	 * Books written during the current sync, keyed by book id as a string; syncHistory clears it
	 * before and after use, and persistHistory adds every book it writes.
	 */
	LinkedHashMap<String, BookInfo> pendingHistory = new LinkedHashMap<String, BookInfo>();

	public BookshelfHistoryTask() {
	}

	public BookshelfHistoryTask(Handler mHandler) {
		this.handler = mHandler;
	}

	public BookshelfHistoryTask(Handler mHandler, BookInfo dbBean) {
		this.handler = mHandler;
		this.bookInfo = dbBean;
	}

	public BookshelfHistoryTask(Handler mHandler, List<BookInfo> bookList) {
		this.bookList = bookList;
		this.handler = mHandler;
	}

	/**
	 * No handler is set here, so only ACTION_SAVE, which posts no message, can run on an instance
	 * built this way.
	 */
	public BookshelfHistoryTask(BookInfo bean) {
		@SuppressWarnings("unused")
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

		this.bookInfo = bean;
	}

	/**
	 * 保存阅读历史
	 */
	private void saveHistory(BookInfo book) {
		persistHistory(book);

	}

	/**
	 * 保存书籍的阅读历史，并加入待保存集合。
	 */
	private void persistHistory(BookInfo dbBean) {
		LogUtils.debug("saveNow bookHistory.readTime:%s", dbBean.readTime);
		LogUtils.debug("bookHistory:%s", dbBean);

		// Starts from the stored map, or an empty one when the file is missing, unreadable or
		// empty.
		LinkedHashMap<String, BookInfo> historyMap = loadHistory();

		if (historyMap == null || historyMap.size() <= 0) {
			historyMap = new LinkedHashMap<String, BookInfo>();
		}
		String key = Integer.toString(dbBean.bookId);
		if (historyMap.containsKey(key)) {
			BookInfo oldHistory = historyMap.get(key);
			String oldReadTime = oldHistory.readTime;
			// A newer stored time wins: with a stored readTime of "200" and an incoming "150", the
			// incoming book takes "200". Removing the key first makes the later put move the entry
			// to the end of the insertion order; otherwise put replaces the value in its old
			// position.
			if (oldReadTime != null
					&& Long.valueOf(dbBean.readTime) < Long.valueOf(oldReadTime)) {
				dbBean.readTime = oldReadTime;
				historyMap.remove(key);
			}
			if (oldHistory.historyMenuId != null) {
				oldHistory.historyMenuId = dbBean.historyMenuId;
			}
		}
		// Kept for the batch write at the end of syncHistory, as well as being written now.
		pendingHistory.put(key, dbBean);

		historyMap.put(key, dbBean);

		Gson gson = new GsonBuilder().create();
		Type type = new TypeToken<LinkedHashMap<String, BookInfo>>() {
		}.getType();

		String json = gson.toJson(historyMap, type);
		// Append is false, so the file is replaced with the whole map.
		FileUtils.writeFile(USER_DATA_DIR, HISTORY_FILE_NAME, json, false);
	}

	/**
	 * 读取阅读历史
	 */
	private static LinkedHashMap<String, BookInfo> loadHistoryFile(
			String filePath) {
		// Returned unchanged when the file is empty, so callers get an empty map rather than null
		// in that case.
		LinkedHashMap<String, BookInfo> hashMap = new LinkedHashMap<String, BookInfo>();
		String json = FileUtils.readFile(filePath);
		try {
			if (!StringUtils.isEmpty(json)) {
				Type type = new TypeToken<LinkedHashMap<String, BookInfo>>() {
				}.getType();
				hashMap = new Gson().fromJson(json, type);
			}
		} catch (Exception ex) {
			// A file that fails to parse is deleted, so the next read starts from an empty history
			// instead of failing again; the empty map is returned.
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
			ex.printStackTrace();
		}
		return hashMap;

	}

	public static LinkedHashMap<String, BookInfo> loadHistory() {
		return loadHistoryFile(USER_DATA_DIR + HISTORY_FILE_NAME);
	}

	/**
	 * 删除某本书的阅读历史记录
	 * 
	 * @param bookId
	 * @return true 当且仅当删除了该记录
	 */
	public boolean removeHistory(int bookId) {
		LinkedHashMap<String, BookInfo> historyMap = loadHistory();
		// Returns false without touching the file when there is no history or no entry for the id;
		// returns true only after the reduced map is written back.
		if (historyMap == null || historyMap.size() <= 0) {

			return false;
		}

		String key = Integer.toString(bookId);
		if (!historyMap.containsKey(key)) {
			return false;
		}
		historyMap.remove(key);
		Gson gson = new GsonBuilder().create();
		Type type = new TypeToken<LinkedHashMap<String, BookInfo>>() {
		}.getType();
		String json = gson.toJson(historyMap, type);
		FileUtils.writeFile(USER_DATA_DIR, HISTORY_FILE_NAME, json, false);

		return true;
	}

	public ArrayList<BookInfo> getHistoryList() {
		ArrayList<BookInfo> list = null;

		LinkedHashMap<String, BookInfo> historyMap = loadHistory();
		if (historyMap == null || historyMap.size() <= 0) {
			// Null rather than an empty list when there is no history, so the handler message can
			// carry null.
			return null;
		}

		list = new ArrayList<BookInfo>();
		Set<Map.Entry<String, BookInfo>> entrySet = historyMap.entrySet();
		for (Map.Entry<String, BookInfo> entry : entrySet) {
			list.add(historyMap.get(entry.getKey()));
		}
		// Ordered newest read time first, so the map's insertion order is not kept.
		Collections.sort(list, new ReadTimeComparator());
		return list;
	}

	// 后台执行：保存、读取或同步阅读历史
	@Override
	protected Object doInBackground(Integer... params) {
		// The action is kept in a field because onPostExecute runs later and uses it to decide which
		// message to send. Any other value does nothing and returns null.
		action = params[0];
		if (action == ACTION_SAVE) {
			saveHistory(bookInfo);
		} else if (action == ACTION_LOAD) {
			return getHistoryList();
		} else if (action == ACTION_SYNC) {
			return syncHistory();
		}

		return null;
	}

	// 把读取或同步的结果发给 handler
	@Override
	protected void onPostExecute(Object object) {
		super.onPostExecute(object);
		Message msg = null;
		switch (action) {
		case ACTION_SAVE:
			break;
		case ACTION_LOAD:
			// The handler must be set for LOAD and SYNC; the message carries the action as what
			// and the list, or null, as obj.
			msg = handler.obtainMessage(action, object);
			break;
		case ACTION_SYNC:
			msg = handler.obtainMessage(action, object);
			break;
		}
		if (msg != null) {
			msg.sendToTarget();
		}

	}

	/**
	 * 同步本地服务器获取的书籍
	 */
	private List<BookInfo> syncHistory() {
		// 归档到阅读历史
		pendingHistory.clear();
		for (BookInfo book : bookList) {
			// A read time from the server of null or "0" falls back to the add time; for example,
			// historyReadTime "0" and addTime "120" give readTime "120".
			if (book.historyReadTime != null && !book.historyReadTime.equals("0")) {
				book.readTime = book.historyReadTime;
			} else {
				book.readTime = book.addTime;
			}

			LinkedHashMap<String, BookInfo> historyMap = loadHistory();
			if (historyMap != null) {

				String key = Integer.toString(book.bookId);
				if (!historyMap.containsKey(key)) {
					historyMap.remove(key);
					Gson gson = new GsonBuilder().create();
					Type type = new TypeToken<LinkedHashMap<String, BookInfo>>() {
					}.getType();
					String json = gson.toJson(historyMap, type);
					FileUtils.writeFile(USER_DATA_DIR, HISTORY_FILE_NAME,
							json, false);
				}

				// Carries over the stored historyMenuId for the same book id.
				BookInfo oldHistory = historyMap.get(key);
				if (oldHistory != null) {
					if (book.bookId == oldHistory.bookId) {
						book.historyMenuId = oldHistory.historyMenuId;
					}
				}

			}
			// Each saveHistory call rewrites the file with the full map and adds the book to
			// pendingHistory.
			saveHistory(book);
		}
		// 批量保存到文件
		Gson gson = new GsonBuilder().create();
		Type type = new TypeToken<LinkedHashMap<String, BookInfo>>() {
		}.getType();
		// This final write keeps only the books from bookList, so after a sync the file holds no
		// entry for any book outside the list.
		String json = gson.toJson(pendingHistory, type);
		FileUtils.writeFile(USER_DATA_DIR, HISTORY_FILE_NAME, json, false);
		pendingHistory.clear();
		// Reads back from the file just written, sorted newest first.
		return getHistoryList();
	}

	/**
	 * 阅读历史是否有数据
	 */
	public static boolean hasHistoryFile() {
		return FileUtils.checkFile(USER_DATA_DIR + HISTORY_FILE_NAME);
	}

	public class ReadTimeComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			BookInfo b1 = (BookInfo) o1;
			BookInfo b2 = (BookInfo) o2;
			// Sorts newest first. Equal times return 0.
			long t1 = Long.valueOf(b1.readTime);
			long t2 = Long.valueOf(b2.readTime);
			if (t1 > t2)
				return -1;
			else if (t1 < t2)
				return 1;
			else
				return 0;

		}
	}

}
