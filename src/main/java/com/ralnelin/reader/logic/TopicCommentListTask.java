/*
 * Loads one page of comments on a topic through Topic/commentList and posts the list to a Handler.
 * The caller supplies the what code, so one handler can tell several of these lists apart.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 话题（评论）列表
 */
public class TopicCommentListTask extends CommonAsyncTask<String,Void,List<Comment>> {
    private Handler handler;
    private String rid;//话题ID
    private int whatCode;//自定义的handler的what值
    private int pageNo, pageSize, tags, sortType;

    public TopicCommentListTask(Handler handler,String rid, int pageNo, int pageSize, int tags, int sortType, int whatCode) {
        this.handler = handler;
        this.rid = rid;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.tags = tags;
        this.sortType = sortType;
        this.whatCode = whatCode;
    }

    @Override
    protected List<Comment> doInBackground(String... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("pn", pageNo);
        p.put("ps", pageSize);
        p.put("rid", rid);// 话题ID
        // This class gives no meaning to tags or sortType: both are sent as given, and the list is
        // requested without a cache through requestList.
        p.put("tags", tags);
        p.put("sort", sortType);
        return RequestHelper.requestList("Topic/commentList", p, Comment.class);
    }

    @Override
    protected void onPostExecute(List<Comment> list) {
        super.onPostExecute(list);
        handler.obtainMessage(whatCode, list).sendToTarget();
    }
}
