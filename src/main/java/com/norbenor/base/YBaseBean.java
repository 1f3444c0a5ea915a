/*
 * Lets HttpCallBack route a response by isSuccess and log getDes on failure.
 */
package com.norbenor.base;

/**
 * 服务器返回的外层结构
 */
public interface YBaseBean {

    boolean isSuccess();

    String getDes();
}
