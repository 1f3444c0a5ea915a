package com.ywl5320.wlmedia.bean;

/**
 * Stand-in for wlmedia's track info (not served): one audio track of the media WlMedia opened.
 */
public class WlMediaInfoBean {
}
