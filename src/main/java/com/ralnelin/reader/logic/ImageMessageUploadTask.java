/*
 * Uploads a list of image files in a single request, with the user's encryptId and a message type,
 * to the author addImgMsg endpoint. It then posts the Result to a Handler as a w_AuthorHomeNotice
 * message.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 作者发布图片消息
 *
 */
public class ImageMessageUploadTask extends CommonAsyncTask<String, Void, com.ralnelin.reader.been.Result> {

	private Context context;
	private Handler handler;
	private List<File> imageFiles;
	private int imageCount = 0;
	private String type;// 类型

	public ImageMessageUploadTask(Context context, Handler handler, List<File> imageFiles, String type) {
		this.context = context;
		this.handler = handler;
		this.imageFiles = imageFiles;
		this.type = type;
	}

	@Override
	protected com.ralnelin.reader.been.Result doInBackground(String... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("encryptId", UserDao.getEncryptId());
		params2.put("type", type);

		Map fileParams = new HashMap<String, Object>();
		// Files are keyed by position starting at 1, so three files become img_1, img_2 and img_3;
		// an empty list sends no files.
		for (File imgFile : imageFiles) {
			imageCount++;
			fileParams.put("img_" + imageCount, imgFile);
		}
		// This request takes a full https URL rather than a short API path like the other tasks
		// here.
		return RequestHelper.requestWithFiles("https://apk-author.reader.example/AuthorBook/addImgMsg", params2, fileParams);
	}

	@Override
	protected void onPostExecute(com.ralnelin.reader.been.Result result) {
		super.onPostExecute(result);
		handler.obtainMessage(R.id.w_AuthorHomeNotice, result).sendToTarget();
	}
}
