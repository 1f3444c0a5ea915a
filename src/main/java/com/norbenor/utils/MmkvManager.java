/*
 * Stores longs and strings in a private SharedPreferences file named "mmkv", which is looked up
 * again from the application instance on every call. Objects are read back by parsing a stored
 * string as JSON with Gson. Writes use apply(), so they reach disk asynchronously.
 */
package com.norbenor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norbenor.base.BaseApp;

/**
 * 本地键值存储（保存在 SharedPreferences 中）
 */
public class MmkvManager {

    private static SharedPreferences sp() {
        return BaseApp.getInstance().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static long get(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * 按 JSON 读回对象，没有或为空串时返回 null
     */
    public static <T> T getObj(String key, Class<T> cls) {
        String json = sp().getString(key, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, cls);
    }
}
