/*
 * Holds an id and a type; both have setters but no getters here.
 */
package com.example.huoying.db;

/**
 * 本地文件或文件夹有变化，需要重新加载
 */
public class UpDataEvent {
    private String id;
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
