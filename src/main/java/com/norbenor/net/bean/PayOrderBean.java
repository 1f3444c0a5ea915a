/*
 * Holds order fields that Gson fills, so each field name must match its response key; all values,
 * timeStamp included, stay strings and have getters only.
 */
package com.norbenor.net.bean;

/**
 * 下单结果：支付宝用 thridTradeNo（订单串），微信用其余字段
 */
public class PayOrderBean {
    private String outTradeNo;
    private String thridTradeNo;
    private String appId;
    private String partnerid;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getThridTradeNo() {
        return thridTradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
