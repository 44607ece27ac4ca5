// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.hwid;

import android.app.Activity;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public final class HuaweiId {

    public static final Api<HuaweiIdSignInOptions> SIGN_IN_API = new Api<>();

    private HuaweiId() {
    }

    /**
     * Sign-in answers cancelled, unless a test has set the account to sign in with.
     */
    public static final class HuaweiIdApi {

        private static final int SIGN_IN_CANCELLED = 2012;

        private static SignInHuaweiId nextSignIn;

        private HuaweiIdApi() {
        }

        /**
         * For tests: the next sign-ins succeed with this account; null makes them cancelled.
         */
        public static void setNextResult(SignInHuaweiId signInHuaweiId) {
            nextSignIn = signInHuaweiId;
        }

        public static PendingResult<SignInResult> signIn(Activity activity, HuaweiApiClient client) {
            Status status = new Status(nextSignIn != null ? 0 : SIGN_IN_CANCELLED, null);
            return new PendingResult<>(new SignInResult(status, nextSignIn));
        }
    }
}
