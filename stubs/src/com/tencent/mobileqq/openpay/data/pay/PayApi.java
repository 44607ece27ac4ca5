// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): only the members this app calls.
package com.tencent.mobileqq.openpay.data.pay;

/**
 * A QQ wallet payment order: read from the server's order JSON, then completed by the app.
 */
public class PayApi {

    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String pubAcc;
    public String pubAccHint;
    public String sigType;
    public long timeStamp;

    public boolean checkParams() {
        return notEmpty(appId) && notEmpty(serialNumber) && notEmpty(callbackScheme) && notEmpty(sigType) && timeStamp > 0;
    }

    private static boolean notEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
