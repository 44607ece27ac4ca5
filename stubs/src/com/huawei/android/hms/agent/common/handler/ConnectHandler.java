// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    /**
     * rst is 0 when connected.
     */
    void onConnect(int rst);
}
