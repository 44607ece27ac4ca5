/*
 * Runs a paged keyword search against Search/searchlist on a background thread and posts the
 * BookInfo list to a Handler with what MSG_SEARCH_RESULT. The keyword is URL-encoded as UTF-8, and
 * the page number and size go as pn and ps. The optional book type is added only when it is
 * non-empty.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class SearchBookTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    public static final int MSG_SEARCH_RESULT = 1002;

    private Handler handler;
    private int pageNum;
    private int pageSize;
    private String keyword;
    private String bookType;

    public SearchBookTask(Handler handler, int pageNum, int pageSize, String keyword) {
        this.handler = handler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }

    public SearchBookTask(Handler handler, int pageNum, int pageSize, String keyword, String type) {
        this.handler = handler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.bookType = type;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... voids) {
        String searchKey = "";
        String url = "Search/searchlist";

        try {
            // If encoding throws, for example on a null keyword, searchKey stays "" and the search
            // still runs with that empty key.
            searchKey = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        netParams.put("key", searchKey);
        // pageNum and pageSize are sent as given, with no check that they are positive.
        netParams.put("pn", pageNum);
        netParams.put("ps", pageSize);
        // A null or empty bookType leaves out the type parameter, so searches built with the
        // shorter constructor send no type.
        if(bookType!=null && !bookType.isEmpty()) {
            netParams.put("type", bookType);
        }

        return RequestHelper.requestList(url, netParams, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> books) {
        super.onPostExecute(books);
        handler.obtainMessage(MSG_SEARCH_RESULT, books).sendToTarget();
    }
}
