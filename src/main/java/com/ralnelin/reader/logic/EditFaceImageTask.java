/*
 * Uploads a new face image file through User/editFaceImg as a multipart request and posts the
 * Result to a Handler under WHAT_EDIT_FACE_IMAGE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditFaceImageTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int WHAT_EDIT_FACE_IMAGE = 1015;

    private Handler handler;
    private File faceImage;

    public EditFaceImageTask(Handler handler, File faceImage) {
        this.handler = handler;
        this.faceImage = faceImage;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        Map<String, File> fMap = new HashMap<>();
        // The file part is named face_img and is added unconditionally, so faceImage is expected
        // to be non-null. The encryptId travels as a normal field beside it.
        fMap.put("face_img", faceImage);
        return RequestHelper.requestWithFiles("User/editFaceImg", p, fMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Whatever requestWithFiles returned is forwarded unchanged as msg.obj.
        handler.obtainMessage(WHAT_EDIT_FACE_IMAGE, result).sendToTarget();
    }
}
