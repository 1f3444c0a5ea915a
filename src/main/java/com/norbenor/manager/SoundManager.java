/*
 * Keeps shared state for instrument-sound playback in one lazily created instance. That state is a
 * type code, a SoundPool supplied by the caller, a list of integers, a cursor, a selected tab, a
 * playing flag and a speed. The class holds values only: callers set them and read them back.
 * release frees the pool if one was set.
 */
package com.norbenor.manager;

import android.content.Context;
import android.media.SoundPool;

import com.example.huoying.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    public final static int LOC_GU = 1;//古筝
    public final static int LOC_JP = 2;//架子鼓

    int musicType;
    private volatile static SoundManager manager;
    Context context = MyApplication.getInstance();
    private SoundPool mSoundPool;
    private List<Integer> playMap_new =new ArrayList<>();
    private int curIndex;
    private int selectTab;//1为中央C  2为二点一 3为中央F 4为三点八
    boolean isPlaying;
    private int speed;

    /**
     * Double-checked locking. The volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock keeps two threads from each creating one.
     */
    public static SoundManager getInstance(){
        if (manager == null) {
            synchronized (SoundManager.class) {
                if (manager == null) {
                    manager = new SoundManager();
                }
            }
        }
        return manager;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public SoundPool getmSoundPool() {
        return mSoundPool;
    }

    public void setmSoundPool(SoundPool mSoundPool) {
        this.mSoundPool = mSoundPool;
    }

    public List<Integer> getPlayMap_new() {
        return playMap_new;
    }

    /**
     * Replaces the list reference itself, so a list obtained earlier from getPlayMap_new no longer
     * reflects the manager's state.
     */
    public void setPlayMap_new(List<Integer> playMap_new) {
        this.playMap_new = playMap_new;
    }

    public static SoundManager getManager() {
        return manager;
    }

    /**
     * Swaps the shared instance that getInstance returns. Passing null makes the next getInstance
     * call create a fresh one.
     */
    public static void setManager(SoundManager manager) {
        SoundManager.manager = manager;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getSelectTab() {
        return selectTab;
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Skips the call when no pool was ever set.
     */
    public void release(){
        if(mSoundPool!=null){
            mSoundPool.release();
        }
    }
}
