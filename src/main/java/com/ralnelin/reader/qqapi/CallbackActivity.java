/*
 * Receives the intent QQ wallet sends back after a payment, lets the QQ open API parse it and
 * report to onOpenResponse, then closes at once. The result reaches the app only through the
 * static PayCallback, which the paying screen must set before the payment starts. Failed payments
 * and other response types produce no call.
 */
package com.ralnelin.reader.qqapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * QQ wallet returns here with the payment's answer; a paid order goes to the PayCallback set by the
 * screen that started the payment.
 */
public class CallbackActivity extends Activity implements IOpenApiListener {

    /**
     * Static so the paying screen can register before this activity exists; it stays set until
     * replaced.
     */
    private static PayCallback payCallback;

    public static void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IOpenApi openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        openApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        if (response instanceof PayResponse && response.isSuccess() && payCallback != null) {
            payCallback.onPaySuccess();
        }
    }
}
