package com.norbenor.event;

/**
 * 网页标题有变化
 */
public class WebviewTitleEvent {
}
