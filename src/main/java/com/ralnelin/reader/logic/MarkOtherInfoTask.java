/*
 * Follows the same flow as MarkInfoTask, but against Index/markOtherInfoData, with an extra
 * othetCountType parameter fixed to "pay". The padded IMEI and the MAC string go out as n_imei and
 * mac, and the Result reaches the handler as MSG_MARK_OTHER_INFO.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ChannelConfig;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class MarkOtherInfoTask extends CommonAsyncTask<String, Void, Result> {

	/**
	 * Equals MarkInfoTask.MSG_MARK_INFO (3), so a handler that runs both tasks sees the same what
	 * for either reply.
	 */
	public static final int MSG_MARK_OTHER_INFO = 3;

	private Handler handler;
	private Context context;
	
	String imei;
	
	public MarkOtherInfoTask(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected com.ralnelin.reader.been.Result doInBackground(String... params) {
		Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
		imei = appendCheckDigit(ChannelConfig.getInstance().getImei());
		paramsMap.put("n_imei", imei);
		paramsMap.put("mac", RequestHelper.getMacAddress(context));
		paramsMap.put("othetCountType", "pay");
		return RequestHelper.requestResult("Index/markOtherInfoData", paramsMap);
	}

	/**
	 * Computes the same digit as MarkInfoTask.appendCheckDigit. Only inputs under 15 characters
	 * get a digit, and any parse or index exception leaves the input unchanged. Example: 14 zeros
	 * sum to 0, so checkDigit stays 0 and "0" is appended.
	 */
	public static String appendCheckDigit(String code) {
		try {
			if(code.length() < 15){	//IMEI长度不够15位时，追加一个校验码
				int oddSum = 0; //奇数位数字之和
				int evenSum = 0;	//偶数位数字之和
				char[] chars = code.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					oddSum += Integer.parseInt(String.valueOf(chars[i++]));
					int evenNum = Integer.parseInt(String.valueOf(chars[i])) * 2; //偶数为数字翻倍
					if (evenNum >= 10) {
						evenNum = evenNum - 9;  //两位数字减9
					}
					evenSum += evenNum;
				}
				int checkDigit = (oddSum + evenSum) % 10; //校验码
				if(checkDigit != 0){
					checkDigit = 10 - checkDigit;
				}
				code = code + checkDigit;
			}
		} catch (Exception e) {
		}
		return code;

	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		handler.obtainMessage(MSG_MARK_OTHER_INFO, result).sendToTarget();
	}
}
