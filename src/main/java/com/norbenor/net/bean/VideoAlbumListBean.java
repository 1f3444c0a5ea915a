/*
 * Carries a list of VideoAlbumBean results, which getData returns as is, without copying.
 */
package com.norbenor.net.bean;

import java.util.List;

/**
 * 视频专辑的返回
 */
public class VideoAlbumListBean {
    private List<VideoAlbumBean> data;

    public List<VideoAlbumBean> getData() {
        return data;
    }
}
