/*
 * Adds a fixed form-encoded Content-Type, a charset header and every entry of BaseApp's header map
 * to each request before passing it on.
 */
package com.norbenor.net;

import com.norbenor.base.BaseApp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = addHeaders(chain.request());
        return chain.proceed(builder.build());
    }

    /**
     * Static, so callers can build the same headers outside the chain. addHeader appends, so a
     * name already present on the request is sent twice. Each map key and value is cast to String,
     * which throws ClassCastException for any other type.
     */
    public static Request.Builder addHeaders(Request request){
        Request.Builder builder = request.newBuilder();
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        builder.addHeader("charset", "utf-8");
        Map<Object,Object> headers = BaseApp.getInstance().getHeaderMap();
        for (Map.Entry<Object, Object> objectObjectEntry : headers.entrySet()) {
            builder.addHeader((String) objectObjectEntry.getKey(), (String) objectObjectEntry.getValue());
        }
        return builder;
    }
}
