package com.norbenor.utils;

import com.norbenor.annotations.AesEncry;

import java.lang.reflect.Method;

import okhttp3.Request;
import retrofit2.Invocation;

/**
 * 请求与 Retrofit 接口方法之间的对应
 */
public class HttpUtils {

    /**
     * 发出该请求的 Retrofit 接口方法，不是 Retrofit 发出的请求返回 null
     */
    public static Method getRetrofitMethod(Request request) {
        Invocation invocation = request.tag(Invocation.class);
        return invocation == null ? null : invocation.method();
    }

    /**
     * 方法上的加密注解，method 为 null 或没有注解时返回 null
     */
    public static AesEncry getAesEncry(Method method) {
        return method == null ? null : method.getAnnotation(AesEncry.class);
    }
}
