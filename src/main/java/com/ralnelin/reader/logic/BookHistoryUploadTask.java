/*
 * Uploads reading-history records to BookHistory/addBookHistory on a background thread and reports
 * the outcome to a Handler. One constructor builds a single record from a book, a chapter id and a
 * chapter name; the other keeps a JSON map of records saved earlier. The first Integer given to
 * doInBackground picks which of the two is sent. That mode is kept in taskType so that
 * onPostExecute can echo it as the message's what, together with the record or JSON that was
 * uploaded, which lets the receiver resend or drop it.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookNetHistory;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class BookHistoryUploadTask extends CommonAsyncTask<Integer, Void, Object> {

    //同时提交一或多条阅读记录
    public static final int MODE_ADD_SINGLE = 1;
    public static final int MODE_ADD_BATCH = 2;

    public static final int MODE_SAVE_SINGLE = 1;
    public static final int MODE_SAVE_BATCH = 2;

    private Handler handler;

    private BookNetHistory history;
    private String cachedJson;
    /**
     * Set by doInBackground and read by onPostExecute to choose the message payload; while it is 0
     * or any value other than 1 or 2, no message is sent.
     */
    private int taskType;

    public BookHistoryUploadTask(Handler handler, BookInfo book, int menuId, String menuName) {
        this.handler = handler;

        history = new BookNetHistory();
        history.book_id = book.bookId + "";
        history.menu_id = menuId + "";
        history.menu_name = menuName;
        // Every field is stored as a string, and read_time is taken from DateUtil.nowSeconds()
        // when the task is built, not when the upload runs.
        history.read_time = DateUtil.nowSeconds() + "";
    }

    public BookHistoryUploadTask(Handler handler, String cachedJson) {
        this.handler = handler;

        // Only the MODE_ADD_BATCH path uses this constructor's data; history is left null here.
        this.cachedJson = cachedJson;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        this.taskType = params[0];
        switch (taskType) {
            case MODE_ADD_SINGLE: {
                return uploadHistories(history);
            }
            case MODE_ADD_BATCH: {
                // The cached JSON is an object whose values are records, and LinkedHashMap keeps
                // the JSON order, so records are uploaded in the order they were cached. A null or
                // empty map returns null without any request.
                Map<String, BookNetHistory> mapData = gson.fromJson(cachedJson, new TypeToken<LinkedHashMap<String, BookNetHistory>>() {
                }.getType());
                if (mapData == null || mapData.size() == 0) {
                    return null;
                }
                return uploadHistories(mapData.values().toArray(new BookNetHistory[mapData.size()]));//无论是批量还是单个提交，都转为数组格式
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        Message msg = null;
        //arg1：结果为空时为 1，否则为 2
        switch (taskType) {
            case MODE_ADD_SINGLE: {
                // A null Result covers empty input, an exception during the request, and a null
                // from requestSuccessResult, and all of these give arg1 1. arg2 is always 0, and
                // obj carries the record itself so the receiver can retry it.
                msg = handler.obtainMessage(taskType, result == null ? 1 : 2, 0, history);
                break;
            }
            case MODE_ADD_BATCH: {
                msg = handler.obtainMessage(taskType, result == null ? 1 : 2, 0, cachedJson);
                break;
            }
        }
        // msg stays null when taskType matches neither mode, and then nothing is delivered.
        if (msg != null) {
            msg.sendToTarget();
        }
    }

    /**
     * Serializes the records into one JSON array sent as historyData with the user's encryptId;
     * for example, a single record becomes a one-element array. Any exception while building
     * parameters or posting is printed and turns into a null return, which is the only way failure
     * reaches the caller.
     */
    private Result uploadHistories(BookNetHistory... histories) {
        if (histories == null || histories.length == 0) {
            return null;
        }

        String json = gson.toJson(histories);
        LogUtils.logFormat("json:%s", json);
        try {
            Map<String, Object> params = RequestHelper.getCommonParams();
            params.put("encryptId", UserDao.getEncryptId());
            params.put("historyData", json);
            return RequestHelper.requestSuccessResult("BookHistory/addBookHistory", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
