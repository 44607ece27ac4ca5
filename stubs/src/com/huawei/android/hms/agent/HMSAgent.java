// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;

/**
 * The stand-in connects at once and has no updates to offer.
 */
public final class HMSAgent {

    private HMSAgent() {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(0);
    }

    /**
     * Does nothing in this stub, while the HMS agent runs an update check.
     */
    public static void checkUpdate(Activity activity) {
    }

    public static void destroy() {
    }
}
