/*
 * Routes a sign-in result from the account library back to the login screen. On success the
 * signed-in account goes to LoginSMSActivity.loginWithHuawei. Status codes 2001, 2002 and 2004
 * launch the intent carried by the result with their own request code, 2005 shows the
 * http_exception_error message, and any other status is only logged.
 */
package com.ralnelin.reader.listener;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.LoginSMSActivity;
import com.ralnelin.reader.util.LogUtils;

public class HuaweiSignInCallback implements ResultCallback<SignInResult> {
    /**
     * Request codes passed to startActivityForResult below: 2001 uses REQUEST_SIGN_IN, 2002
     * REQUEST_AUTHORIZE and 2004 REQUEST_EXTRA.
     */
    public static final int REQUEST_SIGN_IN = 1002;
    public static final int REQUEST_AUTHORIZE = 1003;
    public static final int REQUEST_EXTRA = 1005;

    private Activity activity;
    @Override
    public void onResult(SignInResult signInResult) {
        handleSignInResult(signInResult);
    }

    /**
     * The success and 2005 branches cast the activity to LoginSMSActivity, so any other activity
     * fails there with a ClassCastException.
     */
    public HuaweiSignInCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * handle the result
     *
     * @param result
     */
    public void handleSignInResult(SignInResult result) {
        if (result.isSuccess()) {
            // sign in succeeded
            SignInHuaweiId signInHuaweiId = result.getSignInHuaweiId();

            ((LoginSMSActivity) activity).loginWithHuawei(signInHuaweiId);
        } else if (result.getStatus().getStatusCode() == 2001) {
            LogUtils.log("10000", "Account not login");
            Intent intent = result.getData();
            // Each launching branch does nothing when the result carries no intent.
            if(intent!=null){
                activity.startActivityForResult(intent, REQUEST_SIGN_IN);
            }

        } else if (result.getStatus().getStatusCode() == 2002) {
            LogUtils.log("10000", "帐号已登录，需要用户授权");
            Intent intent = result.getData();
            // start the result
            if(intent!=null){
                activity.startActivityForResult(intent, REQUEST_AUTHORIZE);
            }
        } else if(result.getStatus().getStatusCode() == 2004) {
            Intent intent = result.getData();
            if(intent!=null) {
                activity.startActivityForResult(intent, REQUEST_EXTRA);
            }
        } else if(result.getStatus().getStatusCode() == 2005) {
            ((LoginSMSActivity) activity).showToastResId(R.string.http_exception_error);
        }else {
            LogUtils.log("10000", "Unknow error");
        }
    }
}
