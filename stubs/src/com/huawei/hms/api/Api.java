// Stand-in for Huawei Mobile Services (HMS agent, sign-in, pay): only the members this app calls.
package com.huawei.hms.api;

/**
 * Names a service a HuaweiApiClient is built with; O is the type of its options.
 */
public final class Api<O> {
}
