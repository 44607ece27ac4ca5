// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.hwid;

public class HuaweiIdSignInOptions {

    public static final HuaweiIdSignInOptions DEFAULT_SIGN_IN = new HuaweiIdSignInOptions();

    public static class Builder {

        private final HuaweiIdSignInOptions options;

        public Builder(HuaweiIdSignInOptions options) {
            this.options = options;
        }

        public HuaweiIdSignInOptions build() {
            return options;
        }
    }
}
