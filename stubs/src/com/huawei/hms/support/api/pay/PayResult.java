// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public class PayResult {

    private final Status status;

    PayResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
