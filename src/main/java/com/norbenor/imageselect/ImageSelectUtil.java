package com.norbenor.imageselect;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.choice.ImageChoice;

import java.util.ArrayList;

/**
 * 相册选图
 */
public class ImageSelectUtil {

    //多选图片，不带拍照，columnCount 为每行显示的列数。
    //Album.image(Context) 的重载里有旧 support 库的类型，直接用 ImageChoice
    public static void openGalleryNoCamera(Context context, int columnCount, Action<ArrayList<AlbumFile>> action) {
        new ImageChoice(context)
                .multipleChoice()
                .camera(false)
                .columnCount(columnCount)
                .onResult(action)
                .start();
    }
}
