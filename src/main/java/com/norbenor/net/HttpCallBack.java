/*
 * Routes a delivered value by YBaseBean.isSuccess and logs failures; a throwable is mapped through
 * RetrofitException and shown as a toast.
 */
package com.norbenor.net;

import androidx.lifecycle.Observer;

import com.norbenor.base.BaseApp;
import com.norbenor.base.YBaseBean;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;

/**
 * 接口结果回调：isSuccess() 的结果走 onSuccess，否则走 onError(T)；网络等异常走 onError(Throwable)；
 * 最后都调用 onFinish
 */
public abstract class HttpCallBack<T> implements Observer<T> {

    @Override
    public void onChanged(T t) {
        // A null value, or one that is not a YBaseBean, goes to onError(T).
        if (t instanceof YBaseBean && ((YBaseBean) t).isSuccess()) {
            onSuccess(t);
        } else {
            onError(t);
        }
        onFinish();
    }

    public abstract void onSuccess(T t);

    public void onError(T t) {
        YLog.e("HttpCallBack", "请求失败：" + (t instanceof YBaseBean ? ((YBaseBean) t).getDes() : t));
    }

    public void onError(Throwable e) {
        RetrofitException.ResponeThrowable ex = RetrofitException.retrofitException(e);
        YLog.e("HttpCallBack", ex.errorMsg + " " + e);
        // Uses the application instance, so the toast needs no screen context.
        YToast.shortToast(BaseApp.getInstance(), ex.errorMsg);
    }

    public void onFinish() {
    }
}
