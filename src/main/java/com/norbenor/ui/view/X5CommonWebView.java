/*
 * Configures the X5 SDK WebView once in its constructor: JavaScript and DOM storage are switched
 * on and a plain WebViewClient is set. The one-argument constructor delegates with null
 * attributes, so both constructors get the same settings.
 */
package com.norbenor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用网页控件：开启 JavaScript，链接在本控件内打开，这样返回键可以逐页后退
 */
public class X5CommonWebView extends WebView {

    public X5CommonWebView(Context context) {
        this(context, null);
    }

    public X5CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
