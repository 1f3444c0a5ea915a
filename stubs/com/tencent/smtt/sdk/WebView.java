package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the X5 web view (not served): the platform android.webkit.WebView, which loads,
 * goes back, pauses, stops and takes the X5 clients and download listener (they are the platform's
 * types underneath). Only the hit test result is X5's own.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = super.getHitTestResult();
        return new HitTestResult(result != null ? result : new android.webkit.WebView.HitTestResult());
    }

    /**
     * What is under the finger. Besides the platform's type and extra it keeps them as its own
     * part, extraBean, which is how the app reads them (it turns the result into JSON).
     */
    public static class HitTestResult extends android.webkit.WebView.HitTestResult {
        private final Extra extraBean;

        HitTestResult(android.webkit.WebView.HitTestResult result) {
            setType(result.getType());
            setExtra(result.getExtra());
            extraBean = new Extra(result.getType(), result.getExtra());
        }
    }

    private static class Extra {
        private final int mType;
        private final String mExtra;

        Extra(int type, String extra) {
            mType = type;
            mExtra = extra;
        }
    }
}
