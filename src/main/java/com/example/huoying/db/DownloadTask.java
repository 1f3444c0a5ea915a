/*
 * Mutable holder with no validation: any int is accepted as type and any string as json, and name
 * can be set but has no getter here.
 */
package com.example.huoying.db;

/**
 * 本地库中的一条记录：id 为歌曲、曲谱或视频的 id，json 为其 Gson 串，name 为文件名
 * type 1 歌曲 2 视频 3 曲谱
 */
public class DownloadTask {
    private String id;
    private int type;
    private String name;
    private String json;
    /**
     * Stays false until setColl(true) is called.
     */
    private boolean isColl;//是否收藏

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isColl() {
        return isColl;
    }

    public void setColl(boolean coll) {
        isColl = coll;
    }
}
