// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): only the members this app calls.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * The stand-in finds out whether QQ is installed, but cannot hand a payment to it: execApi starts
 * nothing and answers false, so an order stays unpaid; handleIntent hands on an unpaid answer.
 */
public final class OpenApiFactory {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(final Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                // Answers from installation alone, whatever api is named, while the QQ SDK also
                // checks that the installed QQ supports that api.
                return isMobileQQInstalled();
            }

            @Override
            public boolean execApi(PayApi payApi) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                listener.onOpenResponse(new PayResponse());
                return true;
            }
        };
    }
}
