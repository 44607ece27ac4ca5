/*
 * Uploads a list of image files, together with encryptId and a type, to the feedback image
 * endpoint, then posts the Result to the handler under R.id.w_FeedBackImg.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈上传图片TASK
 *
 */
public class FeedbackImageUploadTask extends CommonAsyncTask<String, Void, Result> {

    private Context context;
    private Handler handler;

    private List<File> imageFiles;
    private String type;
    /**
     * Running counter that names the upload fields; it starts at 0 and is increased before each
     * use, so names begin at img_1.
     */
    private int imageCount = 0;

    public FeedbackImageUploadTask(Context context, Handler handler, List<File> imageFiles, String type) {
        this.context = context;
        this.handler = handler;
        this.imageFiles = imageFiles;
        this.type = type;
    }

    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> paramMap = RequestHelper.buildCommonParams();
        paramMap.put("encryptId", UserDao.getEncryptId());
        paramMap.put("type", type);
        Map<String, File> fileMap = new HashMap<>();
        // Each file gets its own key: three files give img_1, img_2 and img_3, so no HashMap entry
        // is overwritten. An empty list sends an empty file map, and a null list throws before any
        // request is made.
        for (File file : imageFiles) {
            imageCount++;
            fileMap.put("img_" + imageCount, file);
        }

        return RequestHelper.requestWithFiles("User/addImgMsg", paramMap, fileMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_FeedBackImg, result).sendToTarget();
    }
}
