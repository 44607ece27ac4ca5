/*
 * Keeps per-user counters for books and comments as Gson JSON entries in CacheManager. The
 * counters are the money, ticket, eggTicket, supportCount and opposeCount fields. buildCacheKey
 * derives one key per model and per user. setCount and addCount may first store the passed model
 * through saveIfCached, then reload the JSON, change one field and write it back; getCount reads
 * one field or gives 0. clearExpiredCache separately deletes counter files by their age on disk.
 */
package com.ralnelin.reader.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.enums.CountCacheType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CountCacheHelper {

	/** 缓存有效期1天 */
	private static final int CACHE_EXPIRE_MINUTES = 24 * 60;

	/** 次数缓存保留天数 */
	private static final int KEEP_DAYS = 3;

	/** 书籍信息统计缓存的key前缀 */
	private static final String BOOKINFO_PREFIX = "count_bookinfo_";
	/** 评论统计缓存的key前缀 */
	private static final String COMMENT_PREFIX = "count_comment_";

	/**
	 * Serialises obj with Gson and stores it under key. An empty JSON string stores nothing, and a
	 * write IOException is printed and dropped, so callers get no signal of failure.
	 */
	private static void saveJson(String key, Object obj) {
		CacheManager myCache = CacheManager.getInstance();
		Gson gson = new Gson();
		String value = gson.toJson(obj);
		if (TextUtils.isEmpty(value))
			return;
		try {
			myCache.put(key, value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the parsed object only when CacheManager.isCacheExpired reports false for the 86400
	 * window and the stored text is non-empty. Otherwise it returns null, which setCount, addCount
	 * and getCount all treat as nothing cached.
	 */
	private static <T> T loadJson(String key, Class<T> clazz) {
		CacheManager myCache = CacheManager.getInstance();
		if (!myCache.isCacheExpired(key, CACHE_EXPIRE_MINUTES * 60)) {
			String value = myCache.get(key);
			if (!TextUtils.isEmpty(value)) {
				Gson gson = new Gson();
				return gson.fromJson(value, clazz);
			}
		}
		return null;
	}

	/** 清理书籍操作次数缓存（保留3天内的） */
	public static void clearExpiredCache() {
		// Only files matched by listCountCacheFiles are considered; other CacheManager files are
		// left alone here.
		List<File> countCacheFiles = listCountCacheFiles();
		LogUtils.log("countCacheFiles.size():" + countCacheFiles.size());
		Date now = new Date();
		for (File cacheFile : countCacheFiles) {
			Date lastModified = new Date(cacheFile.lastModified());
			// daysBetween counts calendar-day boundaries in the device zone, not 24-hour spans, so
			// a file written late yesterday already counts as 1 day old.
			int daysBetween = DateUtil.daysBetween(now.getTime(),
					lastModified.getTime());
			boolean isExpire = daysBetween > KEEP_DAYS;
			LogUtils.logFormat("cacheFile:%s|lastModified:%s|now:%s|相隔天数:%d|属于%d天前的缓存:%b",
					cacheFile.getName(),
					DateUtil.formatDate(lastModified),
					DateUtil.formatDate(now), daysBetween, KEEP_DAYS,
					isExpire);
			if (isExpire) {
				// A failed delete is only logged; the file stays and is checked again on the next
				// call.
				boolean deleteResult = cacheFile.delete();
				LogUtils.logFormat("%s删除结果:%s", cacheFile.getName(),
						deleteResult);
			}
		}
	}

	private static List<File> listCountCacheFiles() {
		List<File> localCacheFiles = CacheManager.getInstance().getCacheFiles();
		List<File> countCacheFiles = new ArrayList<File>();
		for (File file : localCacheFiles) {
			String fileName = file.getName();
			if (fileName.contains(BOOKINFO_PREFIX)
					|| fileName.contains(COMMENT_PREFIX)) {
				countCacheFiles.add(file);
			}
		}
		return countCacheFiles;
	}

	/**
	 * Passes CacheManager.isCacheExpired through unchanged for the 86400 window; saveIfCached
	 * writes the model when this returns true.
	 */
	public static boolean isCacheValid(String cacheKey) {
		return CacheManager.getInstance().isCacheExpired(cacheKey,
				CountCacheHelper.CACHE_EXPIRE_MINUTES * 60);
	}

	public static void setCount(CountCacheType countCacheType, Object model,
			int countValue) {
		// buildCacheKey throws ClassCastException for any model that is neither BookInfo nor
		// Comment, before anything is read or written.
		String cacheKey = buildCacheKey(model);
		// May write the model itself under the key first, so the value loaded next can be the
		// passed model rather than an older cached copy.
		saveIfCached(model);
		Object loadCache = loadJson(cacheKey, countCacheType.getClassType());
		if (loadCache != null) {
			switch (countCacheType) {
			case Book_Reward:
				// Each case casts to the class it expects, so countCacheType.getClassType must
				// give BookInfo for book types and Comment for comment types.
				BookInfo bookInfo = (BookInfo) loadCache;
				bookInfo.money = countValue;
				break;
			case Book_Recommend:
				bookInfo = (BookInfo) loadCache;
				bookInfo.ticket = countValue;
				break;
			case Comment_UP:
				Comment comment = (Comment) loadCache;
				comment.supportCount = countValue;
				break;
			case Comment_Down:
				comment = (Comment) loadCache;
				comment.opposeCount = countValue;
				break;
			// Types without a case here, Book_Diss among them, leave the loaded object unchanged,
			// but it is still saved again below.
			default:
				break;
			}
			saveJson(cacheKey, loadCache);
		}
	}

	public static int getCount(CountCacheType countCacheType, Object model) {
		// Returns 0 both when nothing is loaded and for types without a case here such as
		// Book_Diss, so a zero result can also mean no cache.
		String cacheKey = buildCacheKey(model);
		Object loadCache = loadJson(cacheKey, countCacheType.getClassType());
		if (loadCache != null) {
			switch (countCacheType) {
			case Book_Reward:
				BookInfo bookInfo = (BookInfo) loadCache;
				return bookInfo.money;
			case Book_Recommend:
				bookInfo = (BookInfo) loadCache;
				return bookInfo.ticket;
			case Comment_UP:
				Comment comment = (Comment) loadCache;
				return comment.supportCount;
			case Comment_Down:
				comment = (Comment) loadCache;
				return comment.opposeCount;
			default:
				break;
			}
		}
		return 0;
	}

	public static int max(int count, int max) {
		// Returns the larger value: max(3, 5) gives 5 and max(7, 5) gives 7; equal inputs return
		// max.
		return count <= max ? max : count;
	}

	/**
	 * 在缓存中将统计项加上某一数值
	 * @param countCacheType
	 * @param model
	 * @param countValue
	 */
	public static void addCount(CountCacheType countCacheType, Object model,
			int countValue) {
		// Follows the same load, modify and save path as setCount, but adds countValue, so a
		// negative value lowers the field; a cached ticket of 10 plus 2 saves 12. Nothing happens
		// when no JSON is loaded.
		String cacheKey = buildCacheKey(model);
		saveIfCached(model);
		Object loadCache = loadJson(cacheKey, countCacheType.getClassType());
		if (loadCache != null) {
			switch (countCacheType) {
			case Book_Reward:
				BookInfo bookInfo = (BookInfo) loadCache;
				bookInfo.money += countValue;
				break;
			case Book_Recommend:
				bookInfo = (BookInfo) loadCache;
				bookInfo.ticket += countValue;
				break;
			case Comment_UP:
				Comment comment = (Comment) loadCache;
				comment.supportCount += countValue;
				break;
			case Comment_Down:
				comment = (Comment) loadCache;
				comment.opposeCount += countValue;
				break;
			// Book_Diss is handled only in addCount, where it adds to eggTicket.
			case Book_Diss:
				bookInfo = (BookInfo) loadCache;
				bookInfo.eggTicket += countValue;
				break;
			default:
				break;
			}
			saveJson(cacheKey, loadCache);
		}
	}

	public static String buildCacheKey(Object model) {
		String cacheKey;
		if (model instanceof BookInfo) {
			cacheKey = BOOKINFO_PREFIX + ((BookInfo) model).bookId;
		} else if (model instanceof Comment) {
			cacheKey = COMMENT_PREFIX + ((Comment) model).commentId;
		} else {
			throw new ClassCastException();
		}
		// The suffix from UserDao.getEncryptId makes every counter per user, so the same book
		// under two users yields two separate keys.
		cacheKey += "_" + UserDao.getEncryptId();
		return cacheKey;
	}

	/**
	 * 保存到本地缓存
	 * @param model
	 * @return 保存与否
	 */
	private static boolean saveIfCached(Object model) {
		// Called by setCount and addCount before they load; neither uses the returned flag.
		String cacheKey = buildCacheKey(model);
		boolean isValid;
		if (isValid = isCacheValid(cacheKey)) {
			saveJson(cacheKey, model);
		}
		return isValid;
	}

}
