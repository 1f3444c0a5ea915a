package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's client (not served): the platform android.webkit.WebViewClient,
 * which keeps the pages a link opens inside the web view.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
