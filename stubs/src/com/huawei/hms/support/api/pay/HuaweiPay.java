// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HuaweiPay {

    public static final Api<Void> PAY_API = new Api<>();

    private HuaweiPay() {
    }

    /**
     * A payment answers unpaid (code 30000, cancelled by the user).
     */
    public static final class HuaweiPayApi {

        private static final int PAY_CANCELLED = 30000;
        private static final String EXTRA_RETURN_CODE = "returnCode";
        private static final String EXTRA_ERR_MSG = "errMsg";

        private HuaweiPayApi() {
        }

        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq payReq) {
            // Ignores the order and answers cancelled at once, while HMS pay would open its
            // payment flow.
            return new PendingResult<>(new PayResult(new Status(PAY_CANCELLED)));
        }

        public static PayResultInfo getPayResultInfoFromIntent(Intent data) {
            if (data == null || !data.hasExtra(EXTRA_RETURN_CODE)) {
                return null;
            }
            return new PayResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, PAY_CANCELLED), data.getStringExtra(EXTRA_ERR_MSG));
        }
    }
}
