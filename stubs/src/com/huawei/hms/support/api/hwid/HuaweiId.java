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
     * A sign-in answers not signed in (code 2001), with no screen to sign in on.
     */
    public static final class HuaweiIdApi {

        private static final int SIGN_IN_UNLOGIN = 2001;

        private HuaweiIdApi() {
        }

        public static PendingResult<SignInResult> signIn(Activity activity, HuaweiApiClient client) {
            // Always answers not signed in and never reads the activity or client, while HMS would
            // run the sign-in.
            return new PendingResult<>(new SignInResult(new Status(SIGN_IN_UNLOGIN)));
        }
    }
}
