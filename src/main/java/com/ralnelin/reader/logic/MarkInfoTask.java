/*
 * Reports device markers to Index/markInfoData. The IMEI from ChannelConfig is padded with a check
 * digit and sent as n_imei, alongside the getMacAddress string as mac. The Result goes to the
 * handler as MSG_MARK_INFO, and the padded value also stays in the imei field.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ChannelConfig;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class MarkInfoTask extends CommonAsyncTask<String, Void, Result> {

    public static final int MSG_MARK_INFO = 3;

    private Handler handler;
    private Context context;

    String imei;

    public MarkInfoTask(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        imei = appendCheckDigit(com.ralnelin.reader.common.ChannelConfig.getInstance().getImei());
        paramsMap.put("n_imei", imei);
        paramsMap.put("mac", RequestHelper.getMacAddress(context));
        return RequestHelper.requestResult("Index/markInfoData", paramsMap);
    }

    /**
     * Appends a Luhn-style check digit when the input is shorter than 15 characters; longer inputs
     * come back as given. Example, 12345678901234: the first digits of each pair sum to 29 and the
     * doubled second digits give 4+8+3+7+0+4+8 = 34. 63 mod 10 is 3, so 10-3 = 7 is appended. An
     * odd length, a non-digit or a null input throws inside the try, and the input is then
     * returned unchanged.
     */
    public static String appendCheckDigit(String code) {
        try {
            if (code.length() < 15) {   //IMEI长度不够15位时，追加一个校验码
                int oddSum = 0; //奇数位数字之和
                int evenSum = 0;    //偶数位数字之和
                char[] chars = code.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // i is also advanced inside the body, so each pass takes one pair: the first
                    // digit goes to oddSum and the second is doubled.
                    oddSum += Integer.parseInt(String.valueOf(chars[i++]));
                    int evenNum = Integer.parseInt(String.valueOf(chars[i])) * 2; //偶数为数字翻倍
                    if (evenNum >= 10) {
                        evenNum = evenNum - 9;  //两位数字减9
                    }
                    evenSum += evenNum;
                }
                int checkDigit = (oddSum + evenSum) % 10; //校验码
                if (checkDigit != 0) {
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
        handler.obtainMessage(MSG_MARK_INFO, result).sendToTarget();
    }
}
