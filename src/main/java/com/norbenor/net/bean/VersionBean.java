/*
 * Holds a version record: an int version number, a creation time, a description and a download
 * URL. It has getters and no setters, so nothing in this class changes them.
 */
package com.norbenor.net.bean;

/**
 * 应用版本，version 与本机 versionCode 比较
 */
public class VersionBean {
    private int version;
    private String createTime;
    private String description;
    private String downloadUrl;

    public int getVersion() {
        return version;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
