/*
 * Turns any Throwable from a request into a ResponeThrowable carrying a numeric category from
 * ERROR and a localized message from the app's string resources. retrofitException tests the
 * exception type in a fixed order, and the first matching branch sets both code and message.
 * Anything unmatched becomes UNKNOWN with the generic failure text. Messages are read through
 * BaseApp.getInstance(), so the app instance must exist when this runs.
 */
package com.norbenor.net;

import com.norbenor.R;
import com.norbenor.base.BaseApp;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RetrofitException {

    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    public static ResponeThrowable retrofitException(Throwable e){
        if (e instanceof HttpException){     // 网络操作异常
            HttpException httpException = (HttpException) e;
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Only 401 gets its own message; every other status falls to default. Both append the
            // code, so 404 gives the failure text followed by " 404".
            switch (httpException.code()){
                case UNAUTHORIZED:
                    ex.errorMsg = BaseApp.getInstance().getString(R.string.token_error_per)+" "+httpException.code();
                    break;
                default:
                    ex.errorMsg = BaseApp.getInstance().getString(R.string.http_request_failed)+" "+httpException.code();
                    break;
            }
            return ex;
        }else if (e instanceof JsonSyntaxException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.REQUEST_ERROR);
            ex.errorMsg = BaseApp.getInstance().getString(R.string.http_request_not);
            return ex;
        }else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.errorMsg = BaseApp.getInstance().getString(R.string.http_request_prase_error);
            return ex;
        }else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.errorMsg = BaseApp.getInstance().getString(R.string.http_request_connection_error);
            return ex;
        }else if (e instanceof SSLHandshakeException){
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.errorMsg = BaseApp.getInstance().getString(R.string.http_request_ssl_error);
            return ex;
        }else {
            ResponeThrowable ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.errorMsg = BaseApp.getInstance().getString(R.string.http_request_failed);
            return ex;
        }
    }

    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;


        /**
         * Set only for Gson syntax errors in retrofitException.
         */
        public static final int REQUEST_ERROR = 1006;

    }

    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * Default text resolved from BaseApp when the object is built; every branch of
         * retrofitException then replaces it.
         */
        public String errorMsg = BaseApp.getInstance().getString(R.string.http_request_failed);

        public ResponeThrowable(Throwable throwable, int code) {
            // Keeps the original exception as the cause so its stack trace survives; code holds
            // one of the ERROR values.
            super(throwable);
            this.code = code;
        }
    }
}
