/*
 * Saves edits to an AuthorWorks entry as one multipart post: the detail, the deputy title, the
 * leading actor and actress fields, and an optional image. It then hands the Result to a Handler
 * under R.id.w_AuthorEditBook. Unlike the other tasks, it calls UrlBuilder.postFiles directly with
 * an absolute address and checks connectivity itself. Null reaches the handler when there is no
 * network or when the post throws AppException.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditBookTask extends CommonAsyncTask<Void, Void, Result> {

    private Handler handler;
    private AuthorWorks book;
    private File uploadImage;

    /**
     * @param book    作品对象
     */
    public EditBookTask(Handler handler, AuthorWorks book, File uploadImage) {
        this.handler = handler;
        this.book = book;
        this.uploadImage = uploadImage;
    }

    @Override
    protected Result doInBackground(Void... params) {

        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("book_id", book.getBookId());
        p.put("encryptId", UserDao.getEncryptId());
        p.put("detail", book.getDetail());//作品简介

        p.put("deputy_title", book.getDeputyTitle());//书籍介绍副标题
        p.put("leading_actor", book.getLeading_actor());//男主角
        p.put("leading_actress", book.getLeading_actress());//女主角

        // The file map stays empty when uploadImage is null, so the post then carries only text
        // fields. When present, the image part is named uploadImg.
        Map<String, File> map = new HashMap<>();
        if (uploadImage != null) {
            map.put("uploadImg", uploadImage);
        }
        // The network check comes after the map is built, so the parameters are assembled even
        // when the method then returns null without posting.
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return null;
        }
        Result result = null;
        try {
            result = UrlBuilder.postFiles("https://author-api.example/AuthorBook/editBook", p, map, false);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Result count) {
        super.onPostExecute(count);
        handler.obtainMessage(R.id.w_AuthorEditBook, count).sendToTarget();
    }

}
