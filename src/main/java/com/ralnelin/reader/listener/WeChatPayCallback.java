/*
 * Receives a payment response from the WeChat SDK together with the WeChatPayOrder it belongs to.
 */
package com.ralnelin.reader.listener;

import com.ralnelin.reader.been.wechat.WeChatPayOrder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WeChatPayCallback {

    void onPayResult(BaseResp baseResp, WeChatPayOrder weChatPayOrder);

}
