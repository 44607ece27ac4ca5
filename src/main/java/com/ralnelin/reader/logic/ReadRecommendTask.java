/*
 * Loads reading recommendations for a book from Book/contentRecommend and posts the parsed
 * BookReadRecommend to a Handler, with the resource id R.id.w_BookReadRecommend as what. Only the
 * book id is added to the common parameters; no encryptId is sent.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookReadRecommend;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class ReadRecommendTask extends CommonAsyncTask<Void, Void, BookReadRecommend> {

    private BookInfo bookInfo;
    private Handler handler;

    public ReadRecommendTask(Handler handler, BookInfo info) {
        this.handler = handler;
        this.bookInfo = info;
    }

    @Override
    protected BookReadRecommend doInBackground(Void... params) {
        String url = "Book/contentRecommend";

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        // bookInfo must be non-null; its id is read here on the worker thread, not when the task
        // is built.
        netParams.put("bookId", bookInfo.bookId);

        return RequestHelper.requestObject(url, netParams, BookReadRecommend.class);
    }

    @Override
    protected void onPostExecute(BookReadRecommend recommend) {
        super.onPostExecute(recommend);
        handler.obtainMessage(R.id.w_BookReadRecommend, recommend).sendToTarget();
    }
}
