// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): only the members this app calls.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi payApi);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
