/*
 * Loads a URL into an image view with Glide, scoped to the view's lifecycle.
 */
package com.norbenor.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void showImg(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
