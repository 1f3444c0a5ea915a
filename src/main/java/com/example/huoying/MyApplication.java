package com.example.huoying;

import android.provider.Settings;

import com.norbenor.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends BaseApp {

    //每个请求都带上的请求头
    private final Map<Object, Object> headerMap = new HashMap<>();

    public static MyApplication getInstance() {
        return (MyApplication) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        headerMap.put("deviceId", deviceId == null ? "" : deviceId);
    }

    @Override
    public Map<Object, Object> getHeaderMap() {
        return headerMap;
    }
}
