/*
 * ImageView drawn inside an oval that fills its bounds. Each onDraw rebuilds the path from the
 * current width and height, clips to it, and restores the canvas so that later drawing is not
 * clipped.
 */
package com.norbenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 椭圆（宽高相等时为圆形）裁剪的ImageView
 */
public class OvalImageView extends AppCompatImageView {

    private final Path path = new Path();

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
