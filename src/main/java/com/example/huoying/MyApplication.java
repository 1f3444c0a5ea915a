/*
 * Application class that supplies a request-header map holding the device's ANDROID_ID, and sets
 * up the Album picker to load thumbnails and images through GlideUtils.
 */
package com.example.huoying;

import android.provider.Settings;
import android.widget.ImageView;

import com.norbenor.base.BaseApp;
import com.norbenor.glide.GlideUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends BaseApp {

    //每个请求都带上的请求头
    private final Map<Object, Object> headerMap = new HashMap<>();

    public static MyApplication getInstance() {
        // The cast succeeds only when this class is the app's Application; otherwise it throws
        // ClassCastException.
        return (MyApplication) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is stored as an empty string, so the deviceId header is always
        // present.
        headerMap.put("deviceId", deviceId == null ? "" : deviceId);
        // 相册选图通过GlideUtils加载缩略图
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                GlideUtils.showImg(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                GlideUtils.showImg(imageView, url);
            }
        }).build());
    }

    @Override
    public Map<Object, Object> getHeaderMap() {
        // Returns the live map itself.
        return headerMap;
    }
}
