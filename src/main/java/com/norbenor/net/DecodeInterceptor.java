/*
 * Reads text and JSON responses and, when the trimmed text does not look like a JSON object or
 * array, replaces it with its AES decryption; other media types pass untouched.
 */
package com.norbenor.net;

import com.norbenor.utils.AES;
import com.norbenor.utils.YLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 返回的文本不是 JSON 时按加密内容解密，JSON 和文件等原样传递
 */
public class DecodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        if (type == null || !(type.type().equals("text") || type.subtype().contains("json"))) {
            return response;
        }
        // Reading consumes the body, so a new body with the same type is built below even when the
        // text is unchanged.
        String text = body.string();
        String trimmed = text.trim();
        boolean json = (trimmed.startsWith("{") && trimmed.endsWith("}")) || (trimmed.startsWith("[") && trimmed.endsWith("]"));
        if (!json && !trimmed.isEmpty()) {
            try {
                text = AES.decryptAES_oneUrlDecode(trimmed);
            } catch (Exception e) {
                // The original text is passed on when decryption fails.
                YLog.e("DecodeInterceptor", "解密失败 " + e);
            }
        }
        return response.newBuilder().body(ResponseBody.create(text, type)).build();
    }
}
