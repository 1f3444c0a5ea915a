/*
 * OkHttp interceptor that AES-encrypts form field values for requests whose Retrofit service
 * method HttpUtils reports as carrying the AesEncry marker. Requests with no resolvable method, or
 * without the marker, pass through unchanged. Non-form bodies are only logged by class name. Two
 * helpers add a seconds-based timetemp value to a form body or URL query and rebuild the request.
 */
package com.norbenor.net;

import android.text.TextUtils;

import com.norbenor.utils.AES;
import com.norbenor.utils.HttpUtils;
import com.norbenor.utils.YLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Method method = HttpUtils.getRetrofitMethod(request);
        // Without a method there is no annotation to check, so the request goes out as is.
        if (method == null){
            return chain.proceed(request);
        }
        if (HttpUtils.getAesEncry(method) != null){//加密
            RequestBody oldbody = request.body();
            if(oldbody instanceof FormBody){
                FormBody.Builder builder = new FormBody.Builder();
                FormBody body = (FormBody) oldbody;
                for (int i=0; i<body.size(); i++){
                    String key = body.name(i);
                    String value = body.value(i);
                    // Fields with empty values are left out of the rebuilt body. For example,
                    // a=1&b= becomes only a with its encrypted value.
                    if(!TextUtils.isEmpty(value)){
                        builder.add(key, AES.encryptAES(value));
                    }
                }
                body = builder.build();
                // The rebuild keeps the HTTP method and replaces only the body.
                request = request.newBuilder().method(request.method(), body).build();
            }else if (oldbody !=null){
                YLog.d(">>>>>>>>>>>>>>> "+oldbody.getClass().getSimpleName());
            }
        }
        return chain.proceed(request);
    }

    private Request getSignRequestForPost(Map<String, String> params, FormBody.Builder formBodyBuilder,
                                          Request request, String token) {
        // Milliseconds are divided into whole seconds, so 12,345 ms becomes "12".
        String timetemp = String.valueOf(System.currentTimeMillis() / 1000);
        formBodyBuilder.add("timetemp", timetemp);
        // The same value is also put into params, so the caller's map matches what was added to
        // the body.
        params.put("timetemp", timetemp);
        RequestBody newBody = formBodyBuilder.build();
        request = request.newBuilder().method(request.method(), newBody).build();
        return request;
    }


    /**
     * 拦截有get请求的URL
     *
     * @return 将会被变换的新的请求
     */
    private Request getSignRequestForGet(Map<String, String> params, HttpUrl.Builder builder, Request request,
                                         String token) {
        String timetemp = String.valueOf(System.currentTimeMillis() / 1000);
        // Added as an already-encoded parameter, so the digits go into the query as they are.
        builder.addEncodedQueryParameter("timetemp", timetemp);
        params.put("timetemp", timetemp);

        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(builder.build());

        return requestBuilder.build();
    }
}
