package com.norbenor.net2;

import okhttp3.Call;

/**
 * NewYRequest 的结果回调，T 为返回 JSON 解析成的类型
 */
public interface IHttpCallBack<T> {

    void onSuccess(Call call, T result);

    /**
     * e 可能为 null（返回内容解析为空时）
     */
    void onFail(Call call, Exception e);
}
