/*
 * Carries a list of VideoBean results, which getData returns as is, without copying.
 */
package com.norbenor.net.bean;

import java.util.List;

/**
 * 专辑中的视频的返回
 */
public class VideoListBean {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }
}
