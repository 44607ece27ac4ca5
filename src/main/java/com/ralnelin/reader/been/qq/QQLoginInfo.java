/*
 * Holds only the openid from the QQ login response.
 */
package com.ralnelin.reader.been.qq;

/**
 * QQ登录返回的授权信息
 */
public class QQLoginInfo {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
