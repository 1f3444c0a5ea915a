package com.example.huoying.db;

/**
 * 本地文件已删除：type 1 歌曲(id 为歌曲 id) 2 视频(视频 id) 3 曲谱(曲谱标题) -1 视频文件夹(文件夹名)
 */
public class DeleteEvent {
    private final int type;
    private final String id;

    public DeleteEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
