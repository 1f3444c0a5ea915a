/*
 * Scrolls itself down at a set speed by reposting one Runnable every 30 ms while a flag is on.
 * Each frame converts dp per second to pixels, scrolls the whole-pixel part and carries the
 * fraction to the next frame. Scrolling stops when the view can no longer move down, when
 * stopAutoScroll runs, when a new speed is set, or when the view leaves the window.
 */
package com.norbenor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可按设定速度自动向下滚动的ScrollView，滚到底部自动停止
 */
public class AutoScrollView extends NestedScrollView {

    private static final long FRAME_MS = 30;

    // 每秒滚动的dp数
    private int speed;
    // 不足1px的部分留到下一帧
    private float remain;
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            // For example, speed 20 at density 2.0 gives 20 * 2 * 30 / 1000 = 1.2 px per frame.
            // Four frames scroll 1 px each, and on the fifth the carried fractions add up to
            // scroll 2 px.
            remain += speed * getResources().getDisplayMetrics().density * FRAME_MS / 1000f;
            int dy = (int) remain;
            remain -= dy;
            if (dy > 0) {
                scrollBy(0, dy);
            }
            if (canScrollVertically(1)) {
                postDelayed(this, FRAME_MS);
            } else {
                scrolling = false;
            }
        }
    };

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置速度（每秒滚动的dp数）并开始滚动，0为不滚动
     */
    public void setSpeedAndScroll(int speed) {
        stopAutoScroll();
        this.speed = speed;
        if (speed > 0) {
            scrolling = true;
            postDelayed(scrollTask, FRAME_MS);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
