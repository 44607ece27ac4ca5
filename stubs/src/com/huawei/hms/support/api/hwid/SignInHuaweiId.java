// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.hwid;

/**
 * The signed-in Huawei account.
 */
public class SignInHuaweiId {

    private String openId;
    private String displayName;
    private String photoUrl;

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
