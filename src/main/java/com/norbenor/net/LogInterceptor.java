/*
 * Logs each request and its response, decoding AES where it can. It reads the request body into a
 * buffer, logs the headers, proceeds, then reads the whole response body through a cloned buffer.
 * Response text that doesn't look like a JSON object or array goes through AES decryption for the
 * log. For methods marked AesEncry, each URL-decoded form value is decrypted as well, and both the
 * raw and decrypted bodies are logged. Image URLs skip all logging, but only after the request
 * body has been read.
 */
package com.norbenor.net;

import android.text.TextUtils;

import com.norbenor.annotations.AesEncry;
import com.norbenor.utils.AES;
import com.norbenor.utils.HttpUtils;
import com.norbenor.utils.YLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("UTF-8");

        Request request = chain.request();
        Method method = HttpUtils.getRetrofitMethod(request);
        AesEncry aesEncry = HttpUtils.getAesEncry(method);

        String requestBody = null;
        RequestBody body = request.body();
        if(body != null){
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);

            MediaType contentType = body.contentType();
            Charset charset = UTF8;
            if(contentType != null){
                charset = contentType.charset(UTF8);
            }
            requestBody = requestBuffer.readString(charset);
        }

        // Matches substrings anywhere in the URL, so both "/a.png?x=1" and "/photo.jpgs" count as
        // images.
        if(isImg(request.url())){
            return chain.proceed(request);
        }

        YLog.n(String.format("发送请求\nheaders: %s\nbody：%s", request.headers(), requestBody));
        Response response = null;
        try {
            // The IOException is rethrown after printing, so callers see the same failure.
            response = chain.proceed(request);
        }catch (IOException e){
            e.printStackTrace();
            throw e;
        }


        String responseBody = null;
        ResponseBody body1 = response.body();
        if(body1 != null){
            BufferedSource source = body1.source();
            // Long.MAX_VALUE asks the source to buffer the entire body. Reading from a clone
            // leaves those bytes in the source for whoever consumes the response.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType mediaType = body1.contentType();
            if (mediaType != null) {
                try {
                    charset = mediaType.charset(UTF8);
                }catch (UnsupportedCharsetException e){
                    e.printStackTrace();
                }
            }
            responseBody = buffer.clone().readString(charset);
            // Decryption is also tried on anything not shaped like JSON, including an empty body.
            // If it fails, the raw text is logged.
            if(!isJson(responseBody)){
                //解密
                try {
                    responseBody = AES.decryptAES_oneUrlDecode(responseBody);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        String deRequestBody = "";
        try {
            if (!TextUtils.isEmpty(requestBody)) {
                // deRequestBody is filled only when aesEncry is non-null. Otherwise it stays empty
                // and the shorter log format below is used.
                String decodedBody = URLDecoder.decode(requestBody);
                if (aesEncry != null) {
                    String[] bodys = decodedBody.split("&");
                    for (int i = 0; i < bodys.length; i++) {
                        String body2 = bodys[i];
                        // A limit of 0 drops trailing empty strings. So "k=" gives length 1 and
                        // "k=a=b" gives length 3, and both are copied unchanged.
                        String[] bodyPair = body2.split("=", 0);
                        if (bodyPair.length == 2 && !TextUtils.isEmpty(bodyPair[1])) {
                            bodyPair[1] = AES.decryptAES_oneUrlDecode(bodyPair[1]);
                            bodys[i] = bodyPair[0] + "=" + bodyPair[1];
                        }
                        // Rejoins the pairs with & so the decrypted body mirrors the original
                        // layout.
                        if (i > 0) deRequestBody += "&";
                        deRequestBody += bodys[i];
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //打印请求
        if(!TextUtils.isEmpty(deRequestBody)){
            YLog.n(String.format("收到响应\n%s %s\n请求url：%s\n请求方式：%s\n请求body：%s\n请求body(解密)：%s\n响应body：%s",
                    response.code(), response.message(), response.request().url(), request.method(), requestBody, deRequestBody, responseBody));
        }else {
            YLog.n(String.format("收到响应\n%s %s\n请求url：%s\n请求方式：%s\n请求body：%s\n响应body：%s",
                    response.code(), response.message(), response.request().url(), request.method(), requestBody, responseBody));
        }
        return response;
    }

    /**
     * s must be non-null. Text with leading or trailing spaces, such as " {}", counts as not JSON.
     */
    public boolean isJson(String s){
        if(s.startsWith("{") && s.endsWith("}")){
            return true;
        }

        return s.startsWith("[") && s.endsWith("]");
    }

    private boolean isImg(HttpUrl url) {
        return url.toString().toLowerCase().contains(".jpg") || url.toString().toLowerCase().contains(".gif") ||
                url.toString().toLowerCase().contains(".png");
    }
}
