/*
 * Keeps only the resultStatus entry of the Alipay result map. rawResult must not be null, and a
 * map without that key leaves the status null.
 */
package com.ralnelin.reader.been.alipay;

import java.util.Map;

/**
 * 支付宝支付结果，resultStatus 为 "9000" 表示支付成功
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
