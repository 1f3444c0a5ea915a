package com.ywl5320.wlmedia.listener;

/**
 * Stand-in for wlmedia's video view listener (not served): the surface is ready, and the taps and
 * swipes on WlTextureView. moveX gives the time (s) a sideways swipe points to, with touchMode 3
 * when the swipe starts, 4 while it moves and 5 when the finger lifts.
 */
public interface WlOnVideoViewListener {

    void initSuccess();

    void onSurfaceChange(int width, int height);

    void moveLeft(double offsetFraction, int touchMode);

    void moveRight(double offsetFraction, int touchMode);

    void moveX(double offsetFraction, int touchMode);

    void onSingleClick();

    void onDoubleClick();
}
