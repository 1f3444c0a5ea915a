/*
 * Gson fills the public status and message from the response.
 */
package com.norbenor.net.bean;

/**
 * 点赞结果
 */
public class AddQupraiseBean {
    public boolean status;
    public String message;
}
