/*
 * Declares protected get, post and postJson overloads, each taking a URL and request data and
 * reporting through either an okhttp Callback or this package's CallBack, plus a success code.
 */
package com.norbenor.net2;

import android.content.Context;

import java.util.HashMap;

import okhttp3.Callback;

/**
 * 封装了Request相关操作
 */

public class BaseRequest {
    public static final String TAG = "BaseRequest";
    /**
     * Set to 1 in the constructor; as an instance field rather than a static one, each request
     * object carries its own copy.
     */
    public final int CODE_SUCCESS;
    public BaseRequest() {
        CODE_SUCCESS = 1;
    }
    protected void post(String url, HashMap<String, String> map) {

    }
    protected void get(String url, HashMap<String, String> map) {
    }

    protected void post(String url, HashMap<String, String> map, Callback callBack) {

    }

    protected void get(String url, HashMap<String, String> map, Callback callBack) {
    }

    protected void get(Context context, final String url, final Class<?> tClazz, final HashMap<String, String> maps, final CallBack callBack) {
        if (callBack == null) {
            new CallBack<>(context);
        }
    }

    protected void post(Context context, final String url, final Class<?> tClazz, final HashMap<String, String> maps, final CallBack callback) {

        if (callback == null) {
            new CallBack<>(context);
        }
    }


    protected void postJson(Context context, String url, String json, Class<?> tClazz, CallBack callBack) {
        if (callBack == null) {
            new CallBack<>(context);
        }
    }

}
