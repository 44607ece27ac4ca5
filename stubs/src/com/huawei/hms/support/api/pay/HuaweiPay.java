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
     * A payment answers unpaid (code 30000, cancelled by the user), unless a test has set another
     * return code. For code 0 the pay result carries a resolution intent whose activity result
     * holds the return code, as the paying screen would give it.
     */
    public static final class HuaweiPayApi {

        private static final int PAY_CANCELLED = 30000;
        private static final String ACTION_PAY = "com.huawei.hms.support.api.pay.PAY";
        private static final String EXTRA_RETURN_CODE = "returnCode";
        private static final String EXTRA_ERR_MSG = "errMsg";

        private static int nextReturnCode = PAY_CANCELLED;

        private HuaweiPayApi() {
        }

        /**
         * For tests: the return code of the next payments; 0 is paid.
         */
        public static void setNextResult(int returnCode) {
            nextReturnCode = returnCode;
        }

        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq payReq) {
            if (nextReturnCode != 0) {
                return new PendingResult<>(new PayResult(new Status(nextReturnCode, null)));
            }
            Intent resolution = new Intent(ACTION_PAY);
            resolution.putExtra(EXTRA_RETURN_CODE, 0);
            resolution.putExtra(EXTRA_ERR_MSG, "");
            return new PendingResult<>(new PayResult(new Status(0, resolution)));
        }

        public static PayResultInfo getPayResultInfoFromIntent(Intent data) {
            if (data == null || !data.hasExtra(EXTRA_RETURN_CODE)) {
                return null;
            }
            return new PayResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, PAY_CANCELLED), data.getStringExtra(EXTRA_ERR_MSG));
        }
    }
}
