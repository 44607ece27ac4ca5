/*
 * Posts an empty parameter map to a URL given by the caller and forwards the Result to a Handler.
 * The message uses the what value the caller chose, such as the ad-shown or ad-click report
 * constants.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.common.AppException;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.HashMap;

/**
 * 请求URL
 *
 */
public class UrlRequestTask extends CommonAsyncTask<String, Void, com.ralnelin.reader.been.Result> {
	public static final int WHAT_AD_SHOWN_REPORT = 0x1111;
	public static final int WHAT_AD_CLICK_REPORT = 0x2222;
	private com.ralnelin.reader.been.Result response;
	private Context context;
	private Handler handler;
	private String url;
	private int messageWhat;

	public UrlRequestTask(Handler handler, Context context, String url, int messageWhat) {
		this.handler = handler;
		this.context = context;
		this.url = url;
		this.messageWhat = messageWhat;
	}

	@Override
	protected com.ralnelin.reader.been.Result doInBackground(String... params) {
		// No common parameters or signature are added, so the URL itself must carry everything the
		// endpoint needs.
		HashMap<String, Object> params2 = new HashMap<String, Object>();
		try {
			response = UrlBuilder.post(url, params2, false, true);
		} catch (AppException e) {
			e.printStackTrace();
		}
		// Stays null when UrlBuilder.post throws AppException, and that null is still sent to the
		// handler in onPostExecute.
		return response;
	}

	@Override
	protected void onPostExecute(com.ralnelin.reader.been.Result result) {
		super.onPostExecute(result);
		handler.obtainMessage(messageWhat, result).sendToTarget();
	}
}
