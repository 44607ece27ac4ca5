/*
 * Fetches the book classification list from "Book/typeList" on a background thread and posts it to
 * the handler as MSG_CLASSIFY.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.been.BookClassify;
import com.ralnelin.reader.api.RequestHelper;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 分类任务
 */
public class BookClassifyTask extends CommonAsyncTask<Void, Void, List<BookClassify>> {

    private Handler handler;
    private Map<String, String> params;

	public final static int MSG_CLASSIFY = 1801;

    public BookClassifyTask(Handler handler, Map<String, String> params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    protected List<BookClassify> doInBackground(Void... params) {
        Map<String, Object> commonParams = RequestHelper.buildCommonParams();
        // Added after the common parameters, so a caller key with the same name replaces the
        // common value.
        commonParams.putAll(this.params);
        return RequestHelper.requestList("Book/typeList", commonParams, BookClassify.class);
    }

    @Override
    protected void onPostExecute(List<BookClassify> result) {
        super.onPostExecute(result);
        // The list is posted exactly as the request returned it, without any check here, so the
        // handler must cope with whatever requestList gives back.
        handler.obtainMessage(MSG_CLASSIFY, result).sendToTarget();
    }
}
