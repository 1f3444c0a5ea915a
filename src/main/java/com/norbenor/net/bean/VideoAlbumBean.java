/*
 * Serializable description of one video album: its id, cover image path, title, a paid flag and
 * the number of videos it holds. The accessors keep the underscore field names verbatim, such as
 * getVideo_list_title and isVideo_list_is_pay, so renaming a field means renaming its accessors
 * too.
 */
package com.norbenor.net.bean;

import java.io.Serializable;

public class VideoAlbumBean implements Serializable {
    private String id;
    private String video_list_img_path;
    private String video_list_title;
    /**
     * Defaults to false, so an album counts as free unless this is set.
     */
    private boolean video_list_is_pay;//是否付费
    private int video_list_num;//专辑包含视频的数量

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_list_title() {
        return video_list_title;
    }

    public void setVideo_list_title(String video_list_title) {
        this.video_list_title = video_list_title;
    }

    public String getVideo_list_img_path() {
        return video_list_img_path;
    }

    public void setVideo_list_img_path(String video_list_img_path) {
        this.video_list_img_path = video_list_img_path;
    }

    public boolean isVideo_list_is_pay() {
        return video_list_is_pay;
    }

    public void setVideo_list_is_pay(boolean video_list_is_pay) {
        this.video_list_is_pay = video_list_is_pay;
    }

    public int getVideo_list_num() {
        return video_list_num;
    }

    public void setVideo_list_num(int video_list_num) {
        this.video_list_num = video_list_num;
    }
}
