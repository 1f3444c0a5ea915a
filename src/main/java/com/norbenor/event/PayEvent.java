/*
 * Carries the pay response error code unchanged to EventBus subscribers.
 */
package com.norbenor.event;

/**
 * 微信支付结果：0 成功，-2 取消，其余为失败
 */
public class PayEvent {
    private final int type;

    public PayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
