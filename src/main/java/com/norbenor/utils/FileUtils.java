/*
 * Turns a picked Uri into a file path. A file-scheme Uri gives its path directly. Any other Uri is
 * queried for the MediaStore DATA column, and the first row is used.
 */
package com.norbenor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件工具
 */
public class FileUtils {

    //选择文件返回的 Uri 转成文件路径，取不到返回 null
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // Query errors are printed and the method returns null, as it also does for a null
            // cursor or an empty result.
            e.printStackTrace();
        }
        return path;
    }
}
