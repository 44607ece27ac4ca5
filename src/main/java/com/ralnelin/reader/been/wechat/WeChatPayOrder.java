/*
 * WeChat prepay order returned by the server. Its signed fields are copied into the SDK's PayReq
 * by createPayReq, while outOrderId stays here to identify this site's order.
 */
package com.ralnelin.reader.been.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 微信预支付订单，由服务器下单后返回
 */
public class WeChatPayOrder {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private String outOrderId; //本站订单号

    /**
     * packageValue is the only field with a setter, so it can be filled in before createPayReq;
     * otherwise the request carries whatever came from the data.
     */
    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    /**
     * Copies the seven fields one to one into a new PayReq; outOrderId is not copied.
     */
    public PayReq createPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        return req;
    }

    @Override
    public String toString() {
        // Prints every field by reflection, so new fields appear without changing this method.
        return ToStringBuilder.reflectionToString(this);
    }
}
