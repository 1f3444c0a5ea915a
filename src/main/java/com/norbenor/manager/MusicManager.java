/*
 * Holds one app-wide playlist with a cursor into it, plus a type code and a boolean flag that
 * callers set and read back. setMusicList replaces the items and rewinds the cursor. nextItem and
 * preItem move the cursor one step within the list bounds; at either end they show a short toast
 * and return false instead of moving. getCurItem reads the item under the cursor. The three
 * set*Music methods only run a filter query on the download database.
 */
package com.norbenor.manager;

import android.content.Context;

import com.norbenor.utils.YToast;
import com.example.huoying.MyApplication;
import com.example.huoying.db.DownloadDBHelper;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    /**
     * Index into list. setCurIndex stores any value unchecked, so getCurItem has to guard against
     * it lying past the end.
     */
    private int curIndex = 0;
    private volatile static MusicManager manager;

//    1为本地歌曲 2为视频歌曲 3为普教歌曲

    public final static int LOC_MUSIC = 1;
    public final static int VIDEO_MUSIC = 2;
    public final static int PU_MUSIC = 3;
    public final static int PXVIDEO_MUSIC = 4;
    public final static int USB_VIDEO = 5;

    int musicType;
    boolean playType=false;
    List<Object> list = new ArrayList<>();
    Context context = MyApplication.getInstance();

    public static MusicManager getInstance() {

        if (manager == null) {
            synchronized (MusicManager.class) {
                if (manager == null) {
                    manager = new MusicManager();
                }
            }
        }

        return manager;
    }

    public List<Object> getList() {
        return list;
    }

    /**
     * The given items are added into the existing list object, so a list returned earlier by
     * getList shows the new contents. The cursor is reset to 0, so a new 5-item list starts at its
     * first item.
     */
    public void setMusicList(List list) {
        this.list.clear();
        curIndex = 0;
        this.list.addAll(list);
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public int getMusicType() {
        return musicType;
    }


    public boolean isPlayType() {
        return playType;
    }

    public void setPlayType(boolean playType) {
        this.playType = playType;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * With 3 items and the cursor at 2, 2+1 is not below 3, so the cursor stays at 2 and false is
     * returned.
     */
    public boolean nextItem() {
        if ((curIndex + 1) < list.size()) {
            curIndex += 1;
            return true;
        } else {
            YToast.shortToast(context, "没有下一曲了");
            return false;
        }
    }

    public boolean preItem() {
        if (curIndex-1>=0) {
            curIndex -= 1;
            return true;
        } else {
            YToast.shortToast(context, "没有上一曲了");
            return false;
        }
    }

    public Object getCurItem() {
        // Returns null when the list is empty or the cursor lies at or past its end.
        if (list.size() > curIndex) {
            return list.get(curIndex);
        } else {
            return null;
        }
    }

    public int getCurIndex() {
        return curIndex;
    }


    public void setPuMusic() {
        DownloadDBHelper.getInstance(context).getAllTasksByFilter(1, "");
    }


    public void setLocMusic() {
        DownloadDBHelper.getInstance(context).getAllTasksByFilter(1, "");
    }

    public void setVideoMusic() {
        DownloadDBHelper.getInstance(context).getAllTasksByFilter(2, "");
    }
}
