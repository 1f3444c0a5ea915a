package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;

/**
 * Stand-in for wlmedia's player listener (not served): what WlMedia reports, on the main looper.
 */
public interface WlOnMediaInfoListener {

    void onPrepared();

    void onError(int code, String msg);

    void onComplete(WlComplete complete, String msg);

    void onTimeInfo(double currentTime, double totalTime);

    void onSeekFinish();

    void onLoopPlay(int loopCount);

    void onPause(boolean pause);

    void onLoad(boolean load);

    byte[] readBuffer(int size);

    byte[] decryptBuffer(byte[] data);
}
