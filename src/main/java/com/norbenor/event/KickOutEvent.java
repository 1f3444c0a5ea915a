package com.norbenor.event;

/**
 * 会员资格已失效，需要退出
 */
public class KickOutEvent {
}
