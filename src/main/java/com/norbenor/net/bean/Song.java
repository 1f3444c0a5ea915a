/*
 * Serializable song record that combines descriptive fields with local download progress, download
 * state and a collected flag. getSongId falls back to the song name, so callers still get a key
 * when no id is set.
 */
package com.norbenor.net.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Song implements Serializable {



    /**
     * Public, and also exposed through isColl/setColl, so it can be changed either way.
     */
    public boolean isColl;

    public boolean isColl(){
        return isColl;
    }

    public void setColl(boolean isColl){
        this.isColl = isColl;
    }

    private String songId;


    private String songName;

    private String singer;

    private String style;

    private String originSinger;

    private String typeEname;

    private String typeName;

    private String userImge;

    private String hqurl;

    private String Album;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Both counters start at 0 on a new Song. They are not transient, so progress and state are
     * kept when a Song is serialized and read back.
     */
    private int progress = 0;//下载进度
    private int downState = 0;//下载状态



    public int getDownState(){
        return downState;
    }
    public void setDownState(int downState){
        this.downState = downState;
    }

    public Song() {
        super();
    }

    // 没有歌曲ID时用歌名代替
    public String getSongId() {
        // A null or empty id returns songName instead; for example, id "" with name "Moon" gives
        // "Moon". If both are missing, the result is null.
        if (TextUtils.isEmpty(songId))
            return songName;
        return songId;
    }


    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getOriginSinger() {
        return originSinger;
    }

    public void setOriginSinger(String originSinger) {
        this.originSinger = originSinger;
    }

    public String getTypeEname() {
        return typeEname;
    }

    public void setTypeEname(String typeEname) {
        this.typeEname = typeEname;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserImge() {
        return userImge;
    }

    public void setUserImge(String userImge) {
        this.userImge = userImge;
    }

    public String getHqurl() {
        return hqurl;
    }

    public void setHqurl(String hqurl) {
        this.hqurl = hqurl;
    }

    public String getAlbum() {
        return Album;
    }

    public void setAlbum(String album) {
        // The field keeps its capitalized name, so it is assigned without "this".
        Album = album;
    }
}
