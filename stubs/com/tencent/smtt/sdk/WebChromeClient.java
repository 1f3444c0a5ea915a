package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * Stand-in for the X5 web view's chrome client (not served): an android.webkit.WebChromeClient
 * that hands the platform's progress and file chooser calls on to the X5-style methods below,
 * which take the X5 WebView and ValueCallback.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView view,
                                     android.webkit.ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        ValueCallback<Uri[]> callback = filePathCallback::onReceiveValue;
        return onShowFileChooser((WebView) view, callback, fileChooserParams);
    }

    /**
     * Returning false lets the page go on without a chooser.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The older file chooser call; by default no file is chosen.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
