/*
 * Puts request work on the io pool with delivery on the main thread, and subscribes an
 * HttpCallBack to a flowable.
 */
package com.norbenor.net;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程
 */
public class RxSchedulerUtils {

    public static <T> Flowable<T> applySchedulers(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> void applySchedulersCallBack(Flowable<T> flowable, HttpCallBack<T> callBack) {
        // Threads are not changed here; onFinish follows onError, and onChanged calls it itself.
        flowable.subscribe(callBack::onChanged, e -> {
            callBack.onError(e);
            callBack.onFinish();
        });
    }
}
