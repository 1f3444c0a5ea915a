/*
 * Holds one lazily built OkHttpClient through a single-constant enum: getClient creates it on the
 * first call with header, encrypt and decode interceptors, plus logging in debug builds, and
 * returns that same instance on later calls.
 */
package com.norbenor.net;

import android.text.TextUtils;

import com.norbenor.BuildConfig;
import com.norbenor.utils.YLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public enum OkHttpClientHelper {

    /**
     * enum实现单例
     */
    INSTANCE;

    private OkHttpClient okHttpClient = null;

    public OkHttpClient getClient(){
        YLog.d("OkHttpClientHelper getClient");
        if (null == okHttpClient){
            YLog.d("OkHttpClientHelper create client");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //请求头拦截器
            builder.addInterceptor(new HeaderInterceptor());
            //对请求参数加密
            builder.addInterceptor(new EncryptInterceptor());
            //解密数据
            builder.addInterceptor(new DecodeInterceptor());
            //如果是Debug环境，打印请求/回包的消息
            if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                // Added last, so it sees the request after the other three interceptors have run
                // and the response before they handle it.
                builder.addInterceptor(new LogInterceptor());
            }
            // Only read and write timeouts are set; the connect timeout keeps OkHttp's default.
            okHttpClient = builder
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

}
