/*
 * Receives one WeChatUserInfo value through onUserInfo.
 */
package com.ralnelin.reader.listener;

import com.ralnelin.reader.been.wechat.WeChatUserInfo;

public interface WeChatUserInfoCallback {
    void onUserInfo(WeChatUserInfo weChatUserInfo);
}
