// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): only the members this app calls.
package com.tencent.mobileqq.openpay.data.base;

/**
 * QQ wallet's answer to a request.
 */
public abstract class BaseResponse {

    public abstract boolean isSuccess();
}
