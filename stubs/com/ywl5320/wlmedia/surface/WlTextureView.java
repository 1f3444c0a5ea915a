package com.ywl5320.wlmedia.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;

/**
 * Stand-in for wlmedia's video surface (not served): draws no picture. Once attached to a window
 * it reports initSuccess (the surface is ready), and it turns a single tap, a double tap and a
 * sideways swipe into onSingleClick, onDoubleClick and moveX, where the swipe points to the time
 * at the finger's x share of the view's width.
 */
public class WlTextureView extends TextureView {
    private WlOnVideoViewListener listener;
    private WlMedia wlMedia;
    private boolean surfaceReady;
    private boolean swiping;
    private double swipeTime;
    private final GestureDetector gestures;

    public WlTextureView(Context context) {
        this(context, null);
    }

    public WlTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onSingleClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                double duration = wlMedia == null ? 0 : wlMedia.getDuration();
                swipeTime = Math.max(0, Math.min(1, e2.getX() / getWidth())) * duration;
                listener.moveX(swipeTime, swiping ? 4 : 3);
                swiping = true;
                return true;
            }
        });
    }

    public void setOnVideoViewListener(WlOnVideoViewListener listener) {
        this.listener = listener;
    }

    public void setWlMedia(WlMedia wlMedia) {
        this.wlMedia = wlMedia;
    }

    /**
     * The media whose picture this view shows; null leaves it empty.
     */
    public void updateWlMedia(WlMedia wlMedia) {
        this.wlMedia = wlMedia;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!surfaceReady) {
            surfaceReady = true;
            post(() -> {
                if (listener != null) {
                    listener.initSuccess();
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSurfaceChange(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            swiping = false;
            listener.moveX(swipeTime, 5);
        }
        return true;
    }
}
