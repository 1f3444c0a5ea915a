/*
 * Carries a list of VideoBean results, which getData returns as is, without copying.
 */
package com.norbenor.net.bean;

import java.util.List;

/**
 * 搜索视频的返回
 */
public class SearchVideoBean {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }
}
