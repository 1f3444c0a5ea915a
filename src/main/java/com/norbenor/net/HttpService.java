/*
 * Builds one Retrofit on the main server URL with the shared OkHttp client, Gson conversion and
 * RxJava2 call adapters, and caches one proxy per interface class. Callers take the singleton,
 * then a service, and call its methods.
 */
package com.norbenor.net;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口的创建：主站地址，共用的 OkHttpClient，Gson 解析，接口返回 Flowable
 */
public class HttpService {

    private static volatile HttpService instance;
    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private HttpService() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerIpUtils.getMainHttpUrl())
                .client(OkHttpClientHelper.INSTANCE.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static HttpService getInstance() {
        // Double-checked: volatile makes the built instance visible to other threads, and the
        // second check stops a second build.
        if (instance == null) {
            synchronized (HttpService.class) {
                if (instance == null) {
                    instance = new HttpService();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <S> S getService(Class<S> cls) {
        Object service = services.get(cls);
        if (service == null) {
            service = retrofit.create(cls);
            services.put(cls, service);
        }
        return (S) service;
    }
}
