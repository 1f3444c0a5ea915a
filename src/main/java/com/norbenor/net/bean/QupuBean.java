/*
 * Holds one score entry: four strings for title, singer, type and path, plus two mutable ints for
 * download progress and download state. Setters let parsing code and download code update the same
 * instance. It is Serializable, so an instance can be written out whole with Java serialization.
 */
package com.norbenor.net.bean;

import java.io.Serializable;

/**
 * 曲谱，qupu_detail_path 为曲谱图片地址
 */
public class QupuBean implements Serializable {
    private String id;
    private String qupu_detail_title;
    private String qupu_detail_singer;
    private String qupu_detail_type;
    private String qupu_detail_path;
    /**
     * Starts at 0. The class sets no range or unit, so the code calling setProgress decides the
     * scale.
     */
    private int progress = 0;//下载进度
    /**
     * Starts at 0. Which numbers mean which state is left to the code that calls setDownState.
     */
    private int downState = 0;//下载状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQupu_detail_title() {
        return qupu_detail_title;
    }

    public void setQupu_detail_title(String qupu_detail_title) {
        this.qupu_detail_title = qupu_detail_title;
    }

    public String getQupu_detail_singer() {
        return qupu_detail_singer;
    }

    public void setQupu_detail_singer(String qupu_detail_singer) {
        this.qupu_detail_singer = qupu_detail_singer;
    }

    public String getQupu_detail_type() {
        return qupu_detail_type;
    }

    public void setQupu_detail_type(String qupu_detail_type) {
        this.qupu_detail_type = qupu_detail_type;
    }

    public String getQupu_detail_path() {
        return qupu_detail_path;
    }

    public void setQupu_detail_path(String qupu_detail_path) {
        this.qupu_detail_path = qupu_detail_path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}
