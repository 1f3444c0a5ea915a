/*
 * Carries a list of Song results, which getData returns as is, without copying.
 */
package com.norbenor.net.bean;

import java.util.List;

/**
 * 搜索歌曲的返回
 */
public class SearchMusicBean {
    private List<Song> data;

    public List<Song> getData() {
        return data;
    }
}
