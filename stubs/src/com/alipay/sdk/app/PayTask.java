// Stand-in for the Alipay SDK (com.alipay.sdk.app): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order. The stand-in reaches no wallet: it answers resultStatus "6001" (cancelled by
 * the user), unless a test has set another status (e.g. "9000", paid).
 */
public class PayTask {

    private static String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the resultStatus of the next payments.
     */
    public static void setNextResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
