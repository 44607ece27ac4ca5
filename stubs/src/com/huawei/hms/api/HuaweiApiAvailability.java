// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.api;

import android.content.Context;

/**
 * The stand-in services are always there, so 0 (available) is answered.
 */
public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context, int minVersion) {
        // Always 0 here, whatever is installed, while HMS reports the device's real state.
        return 0;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
