/*
 * Opens the Album library's image picker for several images without a camera entry, passing the
 * chosen files to the given action.
 */
package com.norbenor.imageselect;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * 相册选图
 */
public class ImageSelectUtil {

    //多选图片，不带拍照，columnCount 为每行显示的列数。
    public static void openGalleryNoCamera(Context context, int columnCount, Action<ArrayList<AlbumFile>> action) {
        // Nothing is shown until start is called.
        Album.image(context)
                .multipleChoice()
                .camera(false)
                .columnCount(columnCount)
                .onResult(action)
                .start();
    }
}
