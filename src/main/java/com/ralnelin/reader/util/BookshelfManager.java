/*
 * Stores the user's bookshelf as a JSON list of BookInfo in a file named after the logged-in
 * user's encrypted id, and merges into it the incoming list, the local reading history and books
 * from a shared default file. saveBooksAsync is the main path: on a background thread it merges
 * the given list with saveBooks, adds server books with syncServerBooks and reads the result back
 * sorted by read time. It then posts the sorted list to the handler, followed by a second message
 * carrying the ids from the sync. Read times are strings of epoch seconds compared as numbers by
 * MixedReadTimeComparator, and updatedBooks is scratch state that saveBooks and updateReadTime
 * both clear before filling.
 */
package com.ralnelin.reader.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.bookshelf.BooksShelfModel;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.ReadHistoryTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * 用于管理书架书籍的类
 */
public class BookshelfManager {
	public final static int MSG_SHELF_UPDATED = 1000001;
	/**
	 * MSG_HISTORY_UPDATED carries the comma-separated id string from syncServerBooks.
	 */
	public final static int MSG_HISTORY_UPDATED = 1000002;

	private static final String USER_DATA_DIR = AppConfig.ROOT_DIR + "/user/";

	/**
	 * Set on the background thread in saveBooksAsync and read when its result is posted.
	 */
	String removedIds = "";

	private static volatile BookshelfManager instance;

	private BookshelfManager() {
	}

	/**
	 * Double-checked locking; the volatile field makes the constructed instance visible to other
	 * threads.
	 */
	public static BookshelfManager getInstance() {
		if (instance == null) {
			synchronized (BookshelfManager.class) {
				if (instance == null) {
					instance = new BookshelfManager();
				}
			}
		}
		return instance;
	}

	public List<BookInfo> readBookList() {
		List<BookInfo> list = null;
		try {
			String json = FileUtils.readFile(USER_DATA_DIR + "/"
					+ getBookFileName());
			if (!TextUtils.isEmpty(json) && !json.equals("")) {
				// Appending a JSON array to an existing file, as syncServerBooks does, leaves
				// "[a][b]" in it; joining at "][" turns that into one array "[a,b]" before
				// parsing.
				if (json.contains("][")) {
					json = json.replace("][", ",");
				}
				list = StringUtils.fromJson(json,
						new TypeToken<List<BookInfo>>() {
						}.getType());
			}
		} catch (ConcurrentModificationException e) {
			LogUtils.debug("10000", "ConcurrentModificationException");
		}

		// Null when the file is empty or missing.
		return list;
	}

	/**
	 * 同步服务器的书籍到本地
	 * 
	 * @return 以逗号分隔的书籍id
	 */
	private String syncServerBooks() {
		StringBuilder delectIds = new StringBuilder();
		// Does nothing and returns "" unless a user is logged in and has an encrypted id.
		if (!UserDao.isLogin(ReaderApplication.getInstance()
				.getApplicationContext())
				|| TextUtils.isEmpty(UserDao.getEncryptId())) {
			return String.valueOf(delectIds);
		}

		String content = FileUtils.readFile(USER_DATA_DIR + "/"
				+ getDefaultBookFileName());
		String localContent = FileUtils.readFile(USER_DATA_DIR + "/"
				+ getBookFileName());
		// With no content in the default file there is nothing to merge.
		if (TextUtils.isEmpty(content) || content.equals(""))
			return String.valueOf(delectIds);

		List<BookInfo> localBooks = StringUtils.fromJson(localContent,
				new TypeToken<List<BookInfo>>() {
				}.getType());
		List<BookInfo> serverBooks = StringUtils.fromJson(content,
				new TypeToken<List<BookInfo>>() {
				}.getType());
		// Server books whose id is already on the local shelf are dropped through the iterator,
		// which allows removal during the loop; the id of every server book, kept or dropped, is
		// appended.
		Iterator<BookInfo> it = serverBooks.iterator();
		while (it.hasNext()) {
			BookInfo serverBook = it.next();
			for (BookInfo localBook : localBooks) {
				if (serverBook.bookId == localBook.bookId) {
					it.remove();
				}
			}
			delectIds.append(serverBook.bookId + ",");
		}
		// Strips the trailing comma, so ids 3 and 5 give "3,5".
		if (delectIds.length() > 0) {
			delectIds.deleteCharAt(delectIds.length() - 1);
		}

		content = "";
		if (serverBooks.size() > 0) {
			content = StringUtils.toJson(serverBooks);
		}

		// With a non-empty local shelf, the remaining server books are appended as a second array
		// that readBookList later joins; otherwise the file is overwritten with them alone.
		if (localBooks.size() > 0) {
			FileUtils.writeFile(USER_DATA_DIR, getBookFileName(), content,
					true);
		} else {
			FileUtils.writeFile(USER_DATA_DIR, getBookFileName(), content,
					false);
		}
		FileUtils.checkFile(USER_DATA_DIR + "/" + getDefaultBookFileName());

		return String.valueOf(delectIds);
	}

	public BookHistory getLatestHistory() {
		BookHistory history = null;
		List<BookHistory> histroyList = ReadHistoryTask.getHistoryList();
		if (histroyList != null) {
			// Sorted newest first, so index 0 is the latest entry; the result is null when
			// ReadHistoryTask returns no list.
			Collections.sort(histroyList, new MixedReadTimeComparator());
			history = histroyList.get(0);
		}
		return history;
	}

	private List<BookInfo> getSortedBooks() {
		List<BookInfo> list = readBookList();
		if (list != null && list.size() > 0) {
			Collections.sort(list, new MixedReadTimeComparator());
		}
		return list;
	}

	public void saveBooks(List<BookInfo> list) {
		updatedBooks.clear();
		List<BookInfo> oldList = readBookList();
		// Shelf file empty: every incoming book takes its menu name and id from ReadHistoryTask,
		// or the placeholder "暂无阅读记录" (no reading record yet) with menu id "0", and a read time of
		// now in seconds; for example, 1234567 ms gives "1234".
		if (oldList == null || oldList.isEmpty()) {// 本地书籍不存在
			if (list == null) {
				list = new ArrayList<BookInfo>();
			}
			for (int i = 0; i < list.size(); i++) {
				BookInfo book = list.get(i);
				BookHistory history = ReadHistoryTask.getHistory(book.bookId);
				if (history != null) {
					if (history.menuName == null || history.menuName.equals("")) {
						book.historyMenuName = "暂无阅读记录";
					} else {
						book.historyMenuName = history.menuName;
					}
					book.historyMenuId = history.menuId + "";
				} else {
					book.historyMenuName = "暂无阅读记录";
					book.historyMenuId = "0";
				}
				book.readTime = System.currentTimeMillis() / 1000 + "";
			}
			FileUtils.writeFile(USER_DATA_DIR, getBookFileName(),
					gson.toJson(list), false);
		} else {
			// A null list leaves the stored shelf as it is and writes it back unchanged.
			if (list == null) {
				List<BookInfo> tempList = new ArrayList<BookInfo>();
				if (readBookList() != null) {
					tempList.addAll(readBookList());
				}
				FileUtils.writeFile(USER_DATA_DIR, getBookFileName(),
						gson.toJson(tempList), false);
				return;
			}

			for (int i = 0; i < list.size(); i++) {
				// containsBook reads and parses the file again for each incoming book.
				if (containsBook("" + list.get(i).bookId)) {
					for (int j = 0; j < oldList.size(); j++) {
						if (list.get(i).bookId == oldList.get(j).bookId) {
							BookInfo book = list.get(i);
							book.historyMenuId = oldList.get(j).historyMenuId;

							// A book already on the shelf keeps its stored read time, or gets now
							// if it had none; its menu name and id are then refreshed from
							// ReadHistoryTask as in the first branch.
							if (oldList.get(j).readTime == null)
							{
								book.readTime = System.currentTimeMillis()
										/ 1000 + "";
							} else {
								book.readTime = oldList.get(j).readTime;
							}

							BookHistory history = ReadHistoryTask
									.getHistory(book.bookId);
							if (history != null) {
								if (history.menuName == null
										|| history.menuName.equals("")) {
									book.historyMenuName = "暂无阅读记录";
								} else {
									book.historyMenuName = history.menuName;
								}
								book.historyMenuId = history.menuId + "";
							} else {
								book.historyMenuName = "暂无阅读记录";
								book.historyMenuId = "0";
							}

							updatedBooks.add(book);
							break;
						}
					}
				} else {
					// A new book keeps its own read time and menu name when it has them.
					if (list.get(i).readTime == null) {
						list.get(i).readTime = System.currentTimeMillis() / 1000
								+ "";
					}

					if (list.get(i).historyMenuName == null) {
						list.get(i).historyMenuName = "暂无阅读记录";
					}
					updatedBooks.add(list.get(i));
				}
			}
			// Only the incoming books are written, so stored books missing from list are dropped
			// from the shelf.
			FileUtils.writeFile(USER_DATA_DIR, getBookFileName(),
					gson.toJson(updatedBooks), false);

		}

	}

	private List<BookInfo> updatedBooks = new ArrayList<BookInfo>();
	private Gson gson = new Gson();

	public void saveBooksAsync(final List<BookInfo> books,
			final android.os.Handler handler, final int what) {
		AsyncTask<Void, Void, List<BookInfo>> task = new AsyncTask<Void, Void, List<BookInfo>>() {
			@Override
			protected List<BookInfo> doInBackground(Void... params) {
				return doSave(params);
			}

			@Override
			protected void onPostExecute(List<BookInfo> result) {
				sendResult(result);

			}

			// saveBooks runs before syncServerBooks, so appended server books follow the merged
			// shelf, and the sort runs last so it covers both.
			protected List<BookInfo> doSave(Void[] params) {
				saveBooks(books); // 本地更新
				removedIds = syncServerBooks();
				return getSortedBooks();
			}

			protected void sendResult(List<BookInfo> books) {
				super.onPostExecute(books);
				// The list message is sent before the id message, and both go to the same handler.
				Message msg = handler.obtainMessage(what, books);
				msg.sendToTarget();
				handler.obtainMessage(MSG_HISTORY_UPDATED, removedIds)
						.sendToTarget();

			}
		};
		task.execute();
	}

	/**
	 * 更新某本书的阅读时间
	 * 
	 * @param bookId
	 */
	public void updateReadTime(String bookId) {
		updatedBooks.clear();
		List<BookInfo> list = readBookList();

		if (list == null) {
			return;
		}

		// Ids are compared as strings; every book is copied to updatedBooks, so the rewrite keeps
		// the whole shelf and only the matching book's readTime changes.
		for (int i = 0; i < list.size(); i++) {
			BookInfo book = list.get(i);
			if (TextUtils.equals("" + book.bookId, bookId)) {
				book.readTime = System.currentTimeMillis() / 1000 + "";
			}
			updatedBooks.add(book);
		}

		try {
			FileUtils.writeFile(USER_DATA_DIR, getBookFileName(),
					gson.toJson(updatedBooks), false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean containsBook(String bookId) {
		// Reads the file on each call; returns false for an empty or missing shelf.
		List<BookInfo> list = readBookList();
		if (list == null || list.isEmpty()) {
			return false;
		}

		for (BookInfo book : list) {
			if (("" + book.bookId).equals(bookId)) {
				return true;
			}
		}

		return false;
	}

	public void resetUserSignStatus() {
		// Cached shelf JSON is keyed per user; a missing entry or a missing user sign ends in the
		// catch and leaves the cache unchanged.
		String bookCollectionAndHead = CacheManager.getInstance().get(
				"book_collection_and_head" + UserDao.getEncryptId());
		Gson gson = new Gson();
		try {
			BooksShelfModel model = gson.fromJson(bookCollectionAndHead,
					BooksShelfModel.class);
			model.getUserSign().setStatus("1");
			CacheManager.getInstance().put(
					"book_collection_and_head" + UserDao.getEncryptId(),
					gson.toJson(model));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getBookFileName() {
		// The encrypted id is part of the name, so each user's shelf lives in a separate file.
		return "book_collection_" + UserDao.getEncryptId() + ".data";
	}

	private static String getDefaultBookFileName() {
		return "book_collection_.data";
	}

	static class MixedReadTimeComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			// Takes pairs of BookHistory or pairs of BookInfo and orders them newest first; if
			// either read time fails to parse it returns -1, which puts o1 first.
			if (o1 instanceof BookHistory && o2 instanceof BookHistory) {
				BookHistory item1 = (BookHistory) o1;
				BookHistory item2 = (BookHistory) o2;
				long a1;
				long a2;
				try {
					a1 = Long.valueOf(item1.readTime);
					a2 = Long.valueOf(item2.readTime);
				} catch (NumberFormatException e) {
					return -1;
				}
				if (a1 == a2) {
					return 0;
				}
				if (a1 > a2) {
					return -1;
				}
				return 1;
			} else {
				BookInfo item1 = (BookInfo) o1;
				BookInfo item2 = (BookInfo) o2;
				long a1;
				long a2;
				try {
					a1 = Long.valueOf(item1.readTime);
					a2 = Long.valueOf(item2.readTime);
				} catch (NumberFormatException e) {
					return -1;
				}
				if (a1 == a2) {
					return 0;
				}
				if (a1 > a2) {
					return -1;
				}
				return 1;
			}
		}

	}
}
