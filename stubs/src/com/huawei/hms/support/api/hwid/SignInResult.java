// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

/**
 * The answer to a sign-in; the stand-in signs no one in.
 */
public class SignInResult {

    private Status status;
    private SignInHuaweiId signInHuaweiId;

    public SignInResult(Status status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status.getStatusCode() == 0;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return signInHuaweiId;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * The intent that would let the user sign in or authorize; the stand-in has none.
     */
    public Intent getData() {
        return null;
    }
}
