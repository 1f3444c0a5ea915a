/*
 * Measures itself at the full offered width and at a height that keeps the drawable's aspect
 * ratio, and FIT_XY stretches the image to exactly that box. With no drawable, a drawable without
 * intrinsic width, or a width of zero, it falls back to normal measuring.
 */
package com.norbenor.ui.view.imgscroll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽度撑满，高度按图片比例计算的ImageView
 */
public class FitImageView extends AppCompatImageView {

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setAdjustViewBounds(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (d == null || d.getIntrinsicWidth() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For example, a width of 1080 with a 600x400 drawable gives 1080 * 400 / 600 = 720.
        int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
