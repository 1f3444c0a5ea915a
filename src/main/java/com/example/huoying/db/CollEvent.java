/*
 * Holds one DownloadTask, set through setTask and read back through getTask; it is null until set.
 */
package com.example.huoying.db;

/**
 * 收藏状态改变
 */
public class CollEvent {
    private DownloadTask task;

    public DownloadTask getTask() {
        return task;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }
}
