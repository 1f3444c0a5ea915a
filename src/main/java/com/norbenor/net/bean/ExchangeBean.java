/*
 * Gson fills both private fields; the class exposes only getters.
 */
package com.norbenor.net.bean;

/**
 * 兑换、反馈等操作的结果
 */
public class ExchangeBean {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
