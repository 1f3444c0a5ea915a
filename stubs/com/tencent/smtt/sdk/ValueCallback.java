package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's value callback (not served): receives one value, as
 * android.webkit.ValueCallback does.
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
