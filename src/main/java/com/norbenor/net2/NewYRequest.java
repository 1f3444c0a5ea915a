/*
 * Sends GET, form POST and JSON POST requests through one shared OkHttp client, copying the
 * app-wide header map onto every request and parsing response bodies with Gson. There are three
 * delivery paths. The CallBack path reports raw JSON, the parsed object, HTTP errors and network
 * errors through separate hooks. The IHttpCallBack path can show a wait dialog and AES-decode the
 * body, then reports onSuccess or onFail. The plain OkHttp Callback path hands the response over
 * untouched. The first two pick the result thread from the context: a Service is called on the
 * OkHttp thread, an Activity through runOnUiThread, and anything else through a main-looper
 * Handler.
 */
package com.norbenor.net2;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norbenor.base.BaseApp;
import com.norbenor.net.OkHttpClientHelper;
import com.norbenor.utils.DialogUtils;
import com.norbenor.utils.YLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @describe 使用Okhttp3 网络请求框架
 */
public class NewYRequest extends BaseRequest{

    /**
     * 超时时间(单位s)
     */
    private static final long TIME_OUT = 15;

    public static final String TAG = "NewYRequest";

    /**
     * Static, so the one client and its connection pool serve every instance; it is assigned once
     * in the constructor, and setTimeOut changes its read timeout in place.
     */
    public static OkHttpClient okHttpClient;
    /**
     * serializeNulls only changes how JSON is written; here gson is only used to parse responses.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * Posts callbacks to the main thread. It is assigned in the same branch as the client, so an
     * instance constructed after the client already exists keeps it null, and the handler != null
     * checks below then skip delivery.
     */
    private Handler handler;

    protected NewYRequest() {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClientHelper.INSTANCE.getClient();
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Puts the shared client back to 15 s (15000 ms) whenever an earlier setTimeOut left another
     * value, for example 60000 after setTimeOut(60). On the very first call the client is still
     * null, so the check is skipped and Loader's initialisation creates it.
     */
    public static NewYRequest getInstance() {
        if(okHttpClient != null && okHttpClient.readTimeoutMillis() != TimeUnit.SECONDS.toMillis(TIME_OUT)){
            setTimeOut(TIME_OUT);
        }
        return Loader.instance;
    }

    /**
     * Returns the singleton so a caller can chain, as in setTimeOut(60).post(...). The longer
     * timeout lasts only until the next getInstance call resets it.
     */
    public static NewYRequest setTimeOut(final long time){
        try {
            final Field fieldTime = OkHttpClient.class.getDeclaredField("readTimeoutMillis");
            fieldTime.setAccessible(true);
           // Writes OkHttp's private readTimeoutMillis field by reflection, in milliseconds as an int,
           // so 15 s becomes 15000. The field belongs to the one shared client, so every request
           // made afterwards uses the new value. If the field cannot be found, the exception is
           // only printed and the timeout stays unchanged.
           fieldTime.set(okHttpClient, (int)TimeUnit.SECONDS.toMillis(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Loader.instance;
    }

    /**
     * Holder class: the JVM creates instance lazily and thread-safely the first time Loader is
     * touched, which happens in getInstance or setTimeOut.
     */
    static class Loader {
        private static final NewYRequest instance = new NewYRequest();
    }

    @Override
    public void get(Context context, String url, Class<?> cls, HashMap<String, String> params, CallBack back) {
        super.get(context, url, cls, params, back);

        // Query parameters are appended to the url by buildGetUrl; the shared headers are added
        // afterwards, because Request is immutable and addHeaders returns a new copy.
        Request request = new Request.Builder()
                .url(buildGetUrl(url, params))
                .build();
        request = addHeaders(request);
        call(context, request, back, cls);
    }

    @Override
    public void post(Context context, String url, Class<?> cls, HashMap<String, String> params, CallBack back) {
        super.post(context, url, cls, params, back);

        // Parameters go into a form-encoded body; the url itself stays unchanged.
        RequestBody formBody = buildPostFormBody(url, params);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        request = addHeaders(request);
        call(context, request, back, cls);
    }


    /**
     * A null context makes every result go through the main-thread handler; the overloads below
     * default isNeedDecode to false and the dialog text to "", which means no dialog.
     */
    public void post(String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack){
        post(null, url, cls, params, callBack);
    }
    public void post(Context context, String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack){
        post(context, url, cls, params, callBack, false);
    }

    public void post(String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack, boolean isNeedDecode){
        post(null, url, cls, params, callBack, isNeedDecode);
    }

    public void post(Context context, String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack, boolean isNeedDecode){
        RequestBody formBody = buildPostFormBody(url, params);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        request = addHeaders(request);
        // The empty string is passed as the dialog text, so this overload never shows a wait
        // dialog.
        call(context, request, callBack, cls, "", isNeedDecode);
    }
    /**
     * tag is the message of the wait dialog, shown only when context is an Activity; the dialog is
     * dismissed on any outcome.
     */
    public void post(Context context, String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack, boolean isNeedDecode, String tag){
        RequestBody formBody = buildPostFormBody(url, params);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        request = addHeaders(request);
        call(context, request, callBack, cls, tag, isNeedDecode);
    }

    public void post(Context context, String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack, String tag){
        post(context, url, cls, params, callBack, false, tag);
    }

    /**
     * Raw OkHttp path: the caller's Callback runs on the OkHttp worker thread with the unparsed
     * Response, and no decoding or thread switching is done.
     */
    @Override
    public void get(String url, HashMap<String, String> params, Callback callback) {
        super.get(url, params, callback);
        Request request = new Request.Builder()
                .url(buildGetUrl(url, params))
                .build();
        request = addHeaders(request);
        call(request, callback);
    }

    /**
     * Same as the overload below, except that tag is shown as wait-dialog text; responses on this
     * GET path are never decoded.
     */
    public void get(Context context, String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack, String tag){
        Request request = new Request.Builder()
                .url(buildGetUrl(url, params))
                .build();
        request = addHeaders(request);
        call(context, request, callBack,cls, tag, false);
    }

    public void get(Context context, String url, Class<?> cls, HashMap<String, String> params, IHttpCallBack callBack){
        Request request = new Request.Builder()
                .url(buildGetUrl(url, params))
                .build();
        request = addHeaders(request);
        call(context, request, callBack,cls, "", false);
    }

    @Override
    public void post(String url, HashMap<String, String> params, Callback callback) {
        super.post(url, params, callback);
        RequestBody formBody = buildPostFormBody(url, params);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        request = addHeaders(request);
        call(request, callback);
    }

    @Override
    public void get(String url, HashMap<String, String> params) {
        // A null Callback makes call(Request, Callback) use a default one that only logs the body.
        super.get(url, params);
        get(url, params, (Callback) null);
    }

    @Override
    public void post(String url, HashMap<String, String> params) {
        super.post(url, params);
        post(url, params, (Callback) null);
    }


    @Override
    public void postJson(Context context, String url, String json, Class<?> cls,CallBack back) {
        super.postJson(context, url, json, cls,back);
        // The json string is sent as the body exactly as given, with an application/json content
        // type; no params map is used on this path.
        RequestBody formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        request = addHeaders(request);
        YLog.i(TAG,"postByJsonUrl = "+url);
        call(context, request, back, cls);
    }

    /**
     * 拼接get请求的url
     * @param url
     * @param params
     * @return
     */
    private String buildGetUrl(String url, HashMap<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        StringBuilder builder = new StringBuilder(url);
        boolean isFirst = true;
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Once the base url has a "?", every pair is joined with "&". Example: "a/b" with
            // {x=1,y=2} gives "a/b?x=1&y=2", and "a/b?k=v" gives "a/b?k=v&x=1&y=2". Values are
            // percent-encoded, pairs go in HashMap order, and params must not be null.
            if (url.contains("?")) {//连接上一个请求参数
                isFirst = false;
            }
            if (isFirst) {
                isFirst = false;
                builder.append("?");
            } else {
                builder.append("&");
            }
            // Only the value is percent-encoded; keys are appended exactly as given.
            builder.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
        }
        // The complete url, query string included, is written to the log.
        YLog.i(TAG, "getUrl = " + builder.toString());
        saveRequest("getUrl = " + builder.toString());
        return builder.toString();
    }


    /**
     * 拼接post请求的RequestBody
     *
     * @param params
     * @return
     */
    private FormBody buildPostFormBody(String url, HashMap<String, String> params) {
        // Null values are left out of the body. The StringBuilder below is only for the log line,
        // and there they still appear as the text "null". Example: {a=1, b=null} sends body a=1
        // but logs url?a=1&b=null, with pairs in HashMap order.
        FormBody.Builder formBuilder = new FormBody.Builder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        StringBuilder builder = new StringBuilder(url);
        boolean isFirst = true;
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            Object value = entry.getValue();
            //如果value == null 则过滤
            if(value != null){
                formBuilder.add(entry.getKey().toString(), String.valueOf(value));
            }
            if (url.contains("?")) {//连接上一个请求参数
                isFirst = false;
            }
            if (isFirst) {
                isFirst = false;
                builder.append("?");
            } else {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(String.valueOf(value));
        }
        YLog.i(TAG, "postUrl=" + builder.toString());
        saveRequest("postUrl=" + builder.toString());
        return formBuilder.build();
    }

    private void call(final Context context, Request request, final IHttpCallBack callBack, final Class<?> clazz, final String showWaitProgress, final boolean isNeedDecode) {
        // The dialog needs a non-empty text and an Activity context; a Service or application
        // context never gets one.
        if(!TextUtils.isEmpty(showWaitProgress) && context != null && context instanceof Activity){
            DialogUtils.showWaitDialog(context, showWaitProgress);
        }

        // enqueue runs the request asynchronously, so both overrides below run on an OkHttp worker
        // thread, not on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Dismissed first on every outcome, so a shown dialog never outlives its request.
                DialogUtils.dismissDialog();
                e.printStackTrace();
                // With a context, callBackWithContext picks the thread; without one, the
                // main-looper handler is used.
                if (callBack != null) {
                    if (context != null) {
                        callBackWithContext(context, callBack, call, null, e, false);
                    }else {
                        if (handler != null && callBack != null) {
                            handler.post(() -> callBack.onFail(call, e));
                        }
                    }
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                DialogUtils.dismissDialog();
                // string() consumes the body, so it can only be read once.
                String respJson = response.body().string();

                // Decoding happens before the status check, so error bodies are decoded too. It
                // sits outside the try below, so a decode exception is not turned into onFail.
                if(isNeedDecode){
                    respJson = CryptUtil.aesDecodeParameter(respJson);
                }
                YLog.i(TAG, "is decode "+isNeedDecode +" ,onResponse " + respJson);
                // Only 200 counts as success. Any other code, including other 2xx codes such as
                // 204, goes to onFail with a NetworkErrorException built from response.toString().
                if (response.code() == 200) {
                    try {
                        // An explicit clazz wins. Otherwise the target type is read from the
                        // callback's generic interface by getTClass.
                        final Object result = clazz != null ? gson.fromJson(respJson, clazz) : getTClass(respJson, callBack);
                        if (callBack != null) {
                            if (context != null) {
                                // retBool is result != null, so a body that Gson parses to null,
                                // such as an empty body, is reported through onFail with a null
                                // exception.
                                callBackWithContext(context, callBack, call, result, null, result != null);
                            }else {
                                if (handler != null && callBack != null) {
                                    handler.post(() -> callBack.onSuccess(call, result));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            if (context != null) {
                                callBackWithContext(context, callBack,call, null, e, false);
                            }else {
                                if (handler != null && callBack != null) {
                                    handler.post(() -> callBack.onFail(call, e));
                                }
                            }
                        }
                    }
                } else {
                    YLog.e(TAG,"HTTP请求错误===code:" + response.code() + "     url = " + response.request().url().toString());
                    if (callBack != null) {
                        if (context != null) {
                            callBackWithContext(context, callBack, call, null, new NetworkErrorException(response.toString()), false);
                        }else {
                            if (handler != null && callBack != null) {
                                handler.post(() -> callBack.onFail(call, new NetworkErrorException(response.toString())));
                            }
                        }
                    }

                }
            }
        });

    }

    /**
     * Reads the type arguments of the interfaces that the callback's class implements directly;
     * the last argument of the last interface wins. Example: a class implementing
     * IHttpCallBack<UserBean> makes the body parse as UserBean.
     */
    private Object getTClass(String respJson, IHttpCallBack callBack) {
        Type[] genericInterfaces = null;
        Type retType = null;
        if (callBack != null) {
            genericInterfaces = callBack.getClass().getGenericInterfaces();
        }
        if (genericInterfaces != null) {
            for (Type genericInterface : genericInterfaces) {
                // Assumes every directly implemented interface is parameterized. A raw interface
                // is a plain Class, the cast throws, and call() reports that as onFail.
                Type[] types = ((ParameterizedType) genericInterface).getActualTypeArguments();
                for (Type type : types) {
                    retType = type;
                }
            }
        }
        if (retType != null) {
            return new Gson().fromJson(respJson, retType);
        } else {
            // With no type found, onSuccess receives an empty String instead of a parsed object.
            return "";
        }
    }

    /**
     * On a Service the callback runs right away on the OkHttp thread. On an Activity it runs on
     * the UI thread, but only while the Activity is neither finishing nor destroyed; otherwise the
     * result is dropped. Any other context goes through the main-looper handler.
     */
    private void callBackWithContext(Context context, final IHttpCallBack callBack, final Call call, Object result, final Exception e, boolean retBool) {
        if (context == null) {
            return;
        }
        if (context instanceof Service) {
            if(retBool){
                callBack.onSuccess(call, result);
            }else{
                callBack.onFail(call, e);
            }
        } else if (context instanceof Activity) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(retBool){
                            callBack.onSuccess(call, result);
                        }else{
                            callBack.onFail(call, e);
                        }
                    }
                });
            }
        } else {
            if (retBool) {
                if (handler != null && callBack != null) {
                    handler.post(() -> callBack.onSuccess(call, result));
                }
            } else {
                if (handler != null && callBack != null) {
                    handler.post(() -> callBack.onFail(call, e));
                }
            }
        }
    }


    private void call(final Context context, Request request, CallBack callBack, final Class<?> clazz) {
        // 如果没有定义callback，初始化一个空的callback
        final CallBack finalResponseHandler = callBack == null ? new CallBack(context) : callBack;
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleError(context, finalResponseHandler); //处理错误
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respJson = response.body().string();
                // Decoding is decided by the callback's shouldDecode.
                String json = handleDecode(finalResponseHandler, respJson);
                if (response.code() == 200) {
                    // onResult gets the raw (decoded) JSON before parsing. Both posts go to the
                    // same thread, so onResult always comes before onResultOk or onNull.
                    handleResultJson(context, json, finalResponseHandler); //处理json
                    try {
                        Object result = gson.fromJson(json, clazz);
                        handleResultWithContext(context, result, finalResponseHandler);
                    } catch (Exception e) {
                        handleError(context, finalResponseHandler); //处理错误
                        e.printStackTrace();
                    }
                } else {
                    YLog.e("HTTP请求错误===code:" + response.code() + "     url = " + response.request().url().toString());
                    // onHttpError comes before onNull. The body was already consumed at string(),
                    // so the Response passed on is only good for its code and headers.
                    if (context instanceof Service) {
                        finalResponseHandler.onHttpError(response.code(), response);//Http错误
                        finalResponseHandler.onNull();
                    } else if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalResponseHandler.onHttpError(response.code(), response);//Http错误
                                finalResponseHandler.onNull();
                            }
                        });
                    } else {
                        handler.post(() -> {
                            finalResponseHandler.onHttpError(response.code(), response);//Http错误
                            finalResponseHandler.onNull();
                        });
                    }
                }
            }
        });
    }

    /**
     * The parameter named handler hides the Handler field, which is why the field is reached
     * through this.handler.
     */
    protected void handleResultJson(Context context, String resp, final CallBack handler) {
        if (context instanceof Service) {
            handler.onResult(resp);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(resp);
                }
            });
        } else {
            this.handler.post(() -> handler.onResult(resp));
        }
    }

    /**
     * A non-null object goes to onResultOk; a null one only triggers onNull.
     */
    protected void handleResult(Object object, CallBack callBack) {
        if (object != null) {
            callBack.onResultOk(object);
        } else {
            if (object != null) {
                callBack.onResultError(object);
            }
            callBack.onNull();
        }
    }
    /**
     * 添加headers
     *
     * @param request
     */
    protected Request addHeaders(Request request) {
        // newBuilder copies the request. addHeader appends, so a name that is already present gets
        // a second value instead of being replaced.
        Request.Builder headerBuilder = request.newBuilder();
        for (Map.Entry<Object, Object> h : BaseApp.getInstance().getHeaderMap().entrySet()) {
            // Keys and values are cast to String; a non-String entry throws ClassCastException on
            // the calling thread before anything is sent.
            headerBuilder.addHeader((String) h.getKey(), (String) h.getValue());
        }
        return headerBuilder.build();
    }
    /**
     * Same thread choice as handleResultJson, so the parsed result arrives on the same thread as
     * the raw JSON.
     */
    private void handleResultWithContext(Context context, Object object, final CallBack handler) {
        if (context instanceof Service) {
            handleResult(object, handler);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleResult(object, handler);
                }
            });
        } else {
            this.handler.post(() -> handleResult(object, handler));
        }
    }

    /**
     * Network and parse failures both produce onNull followed by onNetError, on the thread chosen
     * from the context.
     */
    private void handleError(Context context, final CallBack handler) {
        if (context instanceof Service) {
            handler.onNull();
            handler.onNetError();
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.onNull();
                    handler.onNetError();
                }
            });
        } else {
            this.handler.post(() -> {
                handler.onNull();
                handler.onNetError();
            });
        }
    }


    /**
     * Decodes only when the callback asks for it; otherwise the body is returned unchanged.
     */
    private String handleDecode(CallBack callBack, String respJson){
        if (callBack.shouldDecode()) {
            YLog.i("解密：" + respJson);
            respJson = CryptUtil.aesDecodeParameter(respJson);
        }
        return respJson;
    }



    private void call(Request request, Callback callback) {
        // Without a callback, failures are ignored and a successful body is only logged.
        if (callback == null) {
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    YLog.i(TAG, "response =="+response.body().string());
                }
            };
        }
        okHttpClient.newCall(request).enqueue(callback);
    }


    /**
     * True only for the exact MEDIA_MOUNTED state; read-only storage (MEDIA_MOUNTED_READ_ONLY)
     * returns false.
     */
    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }



    private String saveRequest(String logMsg) {
        return "";
    }
}
