package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's download listener (not served): an android.webkit.DownloadListener,
 * so WebView hands it on to the platform web view as it is.
 */
public interface DownloadListener extends android.webkit.DownloadListener {
}
