/*
 * Two-thumb range bar whose low and high values are percentages from 0 to 100, with low kept at or
 * below high. toX and toPercent convert between percent and x inside a margin of one thumb radius
 * at each end. onDraw paints the track, the selected range and both thumbs from these values, and
 * each touch moves the nearer thumb and reports both values to the listener.
 */
package com.norbenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间进度条，两端取值都是0~100（百分比），左端不超过右端
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBarPressure seekBar, double low, double high);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private double low = 0;
    private double high = 100;
    // 正在拖动的滑块：0无 1左 2右
    private int dragging;
    private OnSeekBarChangeListener listener;

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public double getProgressLow() {
        return low;
    }

    public double getProgressHigh() {
        return high;
    }

    private float radius() {
        // Thumb radius of 8dp converted to pixels. It also sets the end margins and the preferred
        // height of three radii.
        return 8 * density;
    }

    private float toX(double percent) {
        return (float) (radius() + (getWidth() - 2 * radius()) * percent / 100);
    }

    private double toPercent(float x) {
        // E.g. with density 2 the radius is 16px. On a 432px-wide view, x=216 gives
        // (216-16)*100/400 = 50; values outside the track clamp to 0 or 100.
        double p = (x - radius()) * 100 / (getWidth() - 2 * radius());
        return Math.max(0, Math.min(100, p));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (radius() * 3), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(0xFF6B7A99);
        canvas.drawLine(toX(0), cy, toX(100), cy, paint);
        paint.setColor(0xFFF2B233);
        canvas.drawLine(toX(low), cy, toX(high), cy, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(toX(low), cy, radius(), paint);
        canvas.drawCircle(toX(high), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double p = toPercent(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 取离手指近的滑块
                dragging = Math.abs(p - low) <= Math.abs(p - high) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // Up, cancel and any other action end the drag without changing the values or
                // notifying the listener.
                dragging = 0;
                return true;
        }
        // ACTION_DOWN also falls through to here, so the chosen thumb jumps to the touch point at
        // once.
        if (dragging == 1) {
            // Clamping against the other thumb keeps low <= high in both branches.
            low = Math.min(p, high);
        } else {
            high = Math.max(p, low);
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, low, high);
        }
        return true;
    }
}
