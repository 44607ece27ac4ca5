/*
 * Pays through the Alipay SDK: payInfo is logged and passed to PayTask.payV2, and the SDK's result
 * map is logged and posted to the handler under R.id.w_AliPay.
 */
package com.ralnelin.reader.logic;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class AliPayTask extends CommonAsyncTask<Void, Void, Map<String, String>> {

    private Handler handler;
    private Activity activity;
    private String payInfo;

    public AliPayTask(Handler handler, Activity activity, String payInfo) {
        this.handler = handler;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        LogUtils.logFormat("payInfo:%s", payInfo);
        PayTask task = new PayTask(activity);
        // payV2 blocks until the payment flow ends, which is why it runs in doInBackground; the
        // true argument asks the SDK to show its loading indicator.
        return task.payV2(payInfo, true);
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        super.onPostExecute(result);
        LogUtils.logFormat("result:%s", result);
        handler.obtainMessage(R.id.w_AliPay, result).sendToTarget();
    }
}
