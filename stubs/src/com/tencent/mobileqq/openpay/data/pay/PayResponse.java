// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): only the members this app calls.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * QQ wallet's answer to a payment; the stand-in's payments stay unpaid.
 */
public class PayResponse extends BaseResponse {

    @Override
    public boolean isSuccess() {
        // Always false, unlike the SDK's actual result.
        return false;
    }
}
