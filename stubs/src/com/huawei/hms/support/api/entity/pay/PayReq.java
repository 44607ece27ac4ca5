// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.support.api.entity.pay;

/**
 * A payment order as the server sends it; the stand-in payment reads none of it.
 */
public class PayReq {
}
