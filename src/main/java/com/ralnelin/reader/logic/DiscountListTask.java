/*
 * Fetches one page of discounted books from "Book/bookDiscountList" through the cached list
 * request and posts the list to the handler as MSG_DISCOUNT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.api.RequestHelper;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 折扣书籍列表任务
 */
public class DiscountListTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    public static final int MSG_DISCOUNT = 1001;

    private Handler handler;
    private int pageNum;
    private int pageSize;

    public DiscountListTask(Handler handler, int pageNum, int pageSize) {
        this.handler = handler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> commonParams = RequestHelper.buildCommonParams();
        // pn is the page number and ps the page size.
        commonParams.put("pn", pageNum);
        commonParams.put("ps", pageSize);
        List<BookInfo> bookInfos = RequestHelper.fetchListCached("Book/bookDiscountList", commonParams,
                String.format(Locale.getDefault(), "book_discount_list_%d_%d", pageNum, pageSize), BookInfo.class);
        return bookInfos;
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_DISCOUNT, result).sendToTarget();
    }
}
