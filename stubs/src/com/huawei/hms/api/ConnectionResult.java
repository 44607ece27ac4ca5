// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.api;

/**
 * Why a connection failed. The stand-in connection does not fail, so it makes none.
 */
public class ConnectionResult {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
