/*
 * Carries one request's data in the LiveData itself and its failure in a second LiveData; observe
 * wires both to one HttpCallBack and can show a wait dialog that the first value or error
 * dismisses.
 */
package com.norbenor.base;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.norbenor.net.HttpCallBack;
import com.norbenor.utils.DialogUtils;

/**
 * 一次请求的结果：成功的数据走 LiveData 本身，网络等异常另行送给 HttpCallBack.onError(Throwable)
 */
public class YLiveData<T> extends MutableLiveData<T> {

    /**
     * Kept separate so a failure never replaces the last data value.
     */
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();

    public void setError(Throwable throwable) {
        error.setValue(throwable);
    }

    public void observe(LifecycleOwner owner, HttpCallBack<T> callBack) {
        observe(owner, callBack, null);
    }

    /**
     * waitMessage 不为空时，等待结果期间显示等待框
     */
    public void observe(LifecycleOwner owner, HttpCallBack<T> callBack, String waitMessage) {
        boolean wait = !TextUtils.isEmpty(waitMessage);
        if (wait) {
            // Finds the activity for the dialog from a Fragment or Activity owner; any other owner
            // gives null.
            Activity activity = owner instanceof Fragment ? ((Fragment) owner).getActivity()
                    : owner instanceof Activity ? (Activity) owner : null;
            DialogUtils.showWaitDialog(activity, waitMessage);
        }
        super.observe(owner, t -> {
            if (wait) {
                DialogUtils.dismissDialog();
            }
            callBack.onChanged(t);
        });
        // The error path calls onFinish here, while the data path relies on HttpCallBack.onChanged
        // to call it.
        error.observe(owner, e -> {
            if (wait) {
                DialogUtils.dismissDialog();
            }
            callBack.onError(e);
            callBack.onFinish();
        });
    }
}
