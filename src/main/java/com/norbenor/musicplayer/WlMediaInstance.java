/*
 * Creates one WlMedia player in a static field the first time the singleton is constructed, and
 * returns that same player to every caller of getWlMedia.
 */
package com.norbenor.musicplayer;

import com.ywl5320.wlmedia.WlMedia;

public class WlMediaInstance {
    private static WlMediaInstance instance;
    private static WlMedia wlMedia;
    private WlMediaInstance(){
        if(wlMedia == null){
            wlMedia = new WlMedia();
        }
    }

    public static WlMediaInstance getInstance() {
        if(instance == null){
            instance = new WlMediaInstance();
        }
        return instance;
    }

    public WlMedia getWlMedia() {
        return wlMedia;
    }
}
