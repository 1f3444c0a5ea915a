/*
 * Implements every ResponseCall event with an empty body, so a subclass need override only the
 * events it handles. It holds the Context only weakly and carries a flag telling whether the
 * response should be decoded.
 */
package com.norbenor.net2;

import android.content.Context;

import java.lang.ref.WeakReference;

import okhttp3.Response;

public class CallBack<T> implements ResponseCall<T> {
    /**
     * Stays false for the no-argument and single-Context constructors.
     */
    private boolean shouldDecode = false;
    /**
     * A weak reference keeps a pending callback from holding the Context alive; it is null when
     * the no-argument constructor was used.
     */
    protected WeakReference<Context> mContext;

    public CallBack() {
    }


    /**
     * Returns null both when no context was given and after the referenced context has been
     * garbage-collected, so callers must check before use.
     */
    public Context getContext() {
        if (mContext != null) {
            return mContext.get();
        }
        return null;
    }

    public CallBack(Context context) {
        this(context,false);
    }

    public CallBack(Context context, boolean shouldDecode) {
        mContext = new WeakReference<Context>(context);
        this.shouldDecode = shouldDecode;
    }

    public boolean shouldDecode() {
        return shouldDecode;
    }

    @Override
    public void onNull() {

    }

    @Override
    public void onResultOk(T result) {


    }

    @Override
    public void onResultError(T result) {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onHttpError(int errorCode, Response response) {

    }

    @Override
    public void onResult(String s) {

    }
}
