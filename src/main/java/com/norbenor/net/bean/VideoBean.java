/*
 * Serializable video record with type fields, detail fields (title, size, path, type and an
 * encryption marker), and local download progress, state and a collected flag. getId falls back to
 * the detail title when no id is set, which gives a key even for items without one.
 */
package com.norbenor.net.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoBean implements Serializable {

    /**
     * Plain int type code, separate from the string video_type_id below.
     */
    private int type;

    public String getVideo_type_id() {
        return video_type_id;
    }

    public void setVideo_type_id(String video_type_id) {
        this.video_type_id = video_type_id;
    }

    private String video_type_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    boolean isColl;

    public boolean isColl() {
        return isColl;
    }

    public void setColl(boolean coll) {
        isColl = coll;
    }

    /**
     * Progress and downState start at 0 and are not transient, so they survive serialization.
     */
    private int progress = 0;//下载进度

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    private int downState = 0;//下载状态

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    private String id;

    // 没有id时用视频标题代替
    public String getId() {
        // A null or empty id returns video_detail_title; for example, id null with title "Lesson
        // 1" gives "Lesson 1".
        if (TextUtils.isEmpty(id))
            return video_detail_title;
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String video_detail_title;// 视频详情标题
    /**
     * Held as a long, so sizes beyond the int range fit.
     */
    private long video_detail_size;// 视频详情大小
    private String video_detail_path;// 视频详情路径
    private String video_detail_type;// 视频详情类型
    /**
     * A string rather than a boolean, so its value is whatever text was set.
     */
    private String video_detail_is_encryption;// 视频详情是否加密


    public VideoBean() {
        super();
    }

    public String getVideo_detail_title() {
        return video_detail_title;
    }

    public void setVideo_detail_title(String video_detail_title) {
        this.video_detail_title = video_detail_title;
    }

    public long getVideo_detail_size() {
        return video_detail_size;
    }

    public void setVideo_detail_size(long video_detail_size) {
        this.video_detail_size = video_detail_size;
    }

    public String getVideo_detail_path() {
        return video_detail_path;
    }

    public void setVideo_detail_path(String video_detail_path) {
        this.video_detail_path = video_detail_path;
    }

    public String getVideo_detail_type() {
        return video_detail_type;
    }

    public void setVideo_detail_type(String video_detail_type) {
        this.video_detail_type = video_detail_type;
    }

    public String getVideo_detail_is_encryption() {
        return video_detail_is_encryption;
    }

    public void setVideo_detail_is_encryption(String video_detail_is_encryption) {
        this.video_detail_is_encryption = video_detail_is_encryption;
    }

}
