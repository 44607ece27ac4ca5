// Stand-in for the Alipay SDK (com.alipay.sdk.app): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

/**
 * Pays an order. The stand-in reaches no wallet: it answers resultStatus "6001" (cancelled by
 * the user).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored and no payment runs, unlike the SDK's payV2, which pays the given
     * order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
