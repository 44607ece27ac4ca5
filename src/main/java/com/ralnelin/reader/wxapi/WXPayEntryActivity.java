/*
 * Receives the result WeChat delivers after a payment. onCreate hands the launching intent to the
 * SDK, which calls back onResp, and the activity then finishes without showing anything. The
 * screen starting a payment must first store its order and callback through the static setters. A
 * successful pay response then reaches that callback together with that order.
 */
package com.ralnelin.reader.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ralnelin.reader.been.wechat.WeChatPayOrder;
import com.ralnelin.reader.listener.WeChatPayCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here with the payment's answer; a paid order goes to the WeChatPayCallback set by
 * the screen that started the payment, with the order it sent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so they outlive both the paying screen and this activity. Nothing here clears them,
     * so each stays set until it is replaced.
     */
    private static WeChatPayOrder pendingOrder;
    private static WeChatPayCallback payCallback;

    public static void setPendingOrder(WeChatPayOrder order) {
        pendingOrder = order;
    }

    public static void setPayCallback(WeChatPayCallback callback) {
        payCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancelled or failed payments, other response types and a missing callback are all
        // dropped without notice.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK
                && payCallback != null) {
            payCallback.onPayResult(baseResp, pendingOrder);
        }
    }
}
