package com.norbenor.event;

/**
 * 请求立即校验用户
 */
public class CheckUserEvent {
}
