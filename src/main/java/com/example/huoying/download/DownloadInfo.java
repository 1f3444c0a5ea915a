/*
 * type, id, json, fileName, path and url are set only by the constructor, since they have getters
 * alone. progress, total and downloadStatus start at 0, 0 and null and change through their
 * setters.
 */
package com.example.huoying.download;

/**
 * 一次下载（或导入）的记录和进度事件
 * type 1 歌曲 2 视频 3 曲谱 4 节奏鼓音频；downloadStatus 为 "over" 表示已完成
 */
public class DownloadInfo {
    private int type;
    private String id;
    private String json;
    private String fileName;
    private String path;
    private String url;
    /**
     * Nothing here keeps progress at or below total or rejects negative values.
     */
    private long progress;
    private long total;
    private String downloadStatus;

    public DownloadInfo(int type, String id, String json, String fileName, String path, String url) {
        this.type = type;
        this.id = id;
        this.json = json;
        this.fileName = fileName;
        this.path = path;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Leaves out json and path and prints progress as progress/total, for example
     * progress=512/2048.
     */
    @Override
    public String toString() {
        return "DownloadInfo{type=" + type + ", id=" + id + ", fileName=" + fileName + ", url=" + url
                + ", progress=" + progress + "/" + total + ", status=" + downloadStatus + "}";
    }
}
