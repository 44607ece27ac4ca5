// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

/**
 * The answer to a sign-in. Nothing in the build signs in, so the stand-in makes none.
 */
public class SignInResult {

    private Status status;
    private SignInHuaweiId signInHuaweiId;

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
