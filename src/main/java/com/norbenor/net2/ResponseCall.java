/*
 * Hooks a request reports to: HTTP and network errors, null result, raw JSON, and parsed T.
 */
package com.norbenor.net2;

import okhttp3.Response;

public interface ResponseCall<T> {
    void onHttpError(int code, Response response);

    void onNetError();

    void onNull();

    void onResult(String responseString);

    void onResultOk(T responseBody);

    void onResultError(T responseBody);
}
