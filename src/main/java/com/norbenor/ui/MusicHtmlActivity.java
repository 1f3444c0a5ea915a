/*
 * Shows a web page full-screen and lets the user save images from it. onCreate reads the page URL
 * and title from the launching intent, then wires the title bar, touch, long-press and download
 * handlers before loading the URL. A long press copies the web view's hit-test result into a
 * NetPicBaseBean and opens PicSaveDialog when it is an image. Clicks on the load-failure layout
 * pass through a debounce step before the same URL is reloaded: onClick builds an AspectJ join
 * point and hands it to onClickAdvice, which calls onClickBody. The back key and both title bar
 * listeners go through backCall, which steps back in web history before finishing, and the
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.norbenor.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.event.WebviewTitleEvent;
import com.norbenor.net.bean.NetPicBaseBean;
import com.norbenor.ui.dialog.PicSaveDialog;
import com.norbenor.ui.view.X5CommonWebView;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicHtmlActivity extends FragmentActivity implements View.OnClickListener {
    public static final String TAG = "MusicHtmlActivity";
    /**
     * Describes the execution of onClick as a join point; it is built once in the static block
     * below and read by every onClick call, which needs it to be set.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    public boolean loadFinish = false;
    X5CommonWebView webView;
    private LinearLayout load_fail_lly;
    /**
     * Page address from the "htmlurl" extra, kept so that a click on the failure layout can reload
     * the same page.
     */
    private String url = "";
    private int currentProgress;
    ImmersionBar immersionBar;
    private boolean isAnimStart = false;
    private int oldProgress = 0;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static part with the AspectJ runtime Factory, naming onClick(View v) returning
     * void, so onClickAdvice can later read that method's signature and annotations.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MusicHtmlActivity.java", MusicHtmlActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norbenor.ui.MusicHtmlActivity", "android.view.View", "v", "", "void"), 188);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musichtml);
        EventBus.getDefault().register(this);
        loadFinish = false;


        // Looked up through getWebViewId rather than a fixed id, so a subclass in this package can
        // point at another web view in its layout.
        webView = this.findViewById(getWebViewId());
        webView.setDrawingCacheEnabled(true);
        // initHead must run before the title extra is applied below: it assigns titleTxt and
        // clears it, and the extra then overwrites the empty text.
        initHead();

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).fullScreen(true).statusBarColor(R.color.baseColor).init();

        load_fail_lly = this.findViewById(R.id.load_fail_lly);
        load_fail_lly.setOnClickListener(this);

        url = getIntent().getStringExtra("htmlurl");
        titleTxt.setText(getIntent().getStringExtra("title"));

        webView.requestFocus(View.FOCUS_DOWN);
        // On press and release the view takes focus if it lacks it; returning false leaves the
        // touch to the web view's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                X5CommonWebView.HitTestResult hitTestResult = webView.getHitTestResult();

                try {
                    // The hit result is copied into NetPicBaseBean by serialising it to JSON and
                    // parsing that back, so the bean sees whatever fields Gson writes; any
                    // exception is printed and the press ends without a dialog.
                    String data = new Gson().toJson(hitTestResult);

                    NetPicBaseBean netPicBaseBean = new Gson().fromJson(data, NetPicBaseBean.class);
                    if (netPicBaseBean.isPic()) {
                        //如果是图片链接才进行弹窗
                        tryDownPic(netPicBaseBean);
                    } else {
                        YToast.shortToast(MusicHtmlActivity.this, "未解析出图片地址");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false reports the long press as unhandled, so the web view's own
                // long-press behaviour still runs.
                return false;
            }
        });

        loadWebView(url);
        webView.setWebChromeClient(new FileChoseWebChromeClient());
        // Downloads are not handled here; the URL is handed to whichever app answers ACTION_VIEW,
        // and dropped when no app does.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    MusicHtmlActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

        });

        YToast.shortToast(this, "长按图片进行下载");
    }

    /**
     * Opens a save dialog for the image the bean describes; it is reached only for hits that isPic
     * accepts.
     */
    private void tryDownPic(NetPicBaseBean bean) {
        PicSaveDialog picSaveDialog = new PicSaveDialog(this);
        picSaveDialog.setNetPicBean(bean).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Assigned in initHead, then written again in onCreate with the title extra.
     */
    private TextView titleTxt;

    private void loadWebView(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // The clicked view becomes the join point's only argument, which is where onClickAdvice
        // looks for the view to debounce.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Debounces clicks unless the method is marked with DoubleClick
    private static final void onClickAdvice(MusicHtmlActivity activity, View view, JoinPoint joinPoint,
                                            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        // The method comes from the static part built in initJoinPoints, so the DoubleClick check
        // looks at this class's onClick; when it is annotated, every click runs the body.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onClickBody(activity, view, proceedingJoinPoint);
            return;
        }
        View target = null;
        // Takes the first View among the join-point arguments; a null clicked view matches nothing
        // and the click is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                target = (View) arg;
                break;
            }
        }
        if (target == null) {
            return;
        }
        // XClickUtil decides, per target view and with 650 as the threshold, whether this click
        // follows the previous one too closely; only clicks it does not flag reach onClickBody.
        if (!XClickUtil.isFastDoubleClick(target, 650L)) {
            onClickBody(activity, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(MusicHtmlActivity activity, View view, JoinPoint joinPoint) {
        // Only the load-failure layout is handled: it is hidden and the stored url is loaded
        // again, while clicks on other views do nothing.
        if (view.getId() == R.id.load_fail_lly) {
            activity.load_fail_lly.setVisibility(View.GONE);
            activity.loadWebView(activity.url);
        }
    }


    /**
     * Each title bar button gets a listener that holds this activity and routes its click through
     * its own debounce step to backCall.
     */
    private void initHead() {
        titleTxt = findViewById(R.id.tvTitle);
        titleTxt.setText("");


        findViewById(R.id.ivStart).setOnClickListener(new MusicHtmlBackClickListener(this));
        // The id for ivFinish comes from a different R class than the rest of this layout.
        findViewById(com.gardelia.R.id.ivFinish).setOnClickListener(new MusicHtmlCloseClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pause, stop and destroy run in that order, and nulling the field keeps a second call
        // from touching a destroyed view.
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Goes one step back in the web view's history when there is one, otherwise closes the
     * activity; shared by the back key and both title bar listeners.
     */
    void backCall() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through backCall; every other key returns
        // false, reported as unhandled, without calling the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            backCall();
            return true;
        }
        return false;
    }

    /**
     * Package-private and not final, so a subclass in this package can return another view id for
     * onCreate to use.
     */
    int getWebViewId() {
        return R.id.html;
    }


    @Subscribe
    public void onEvent(WebviewTitleEvent event) {

    }


    /**
     * Chrome client for the web view: the file-chooser overloads take no action of their own, and
     * progress changes go straight to the superclass.
     */
    private class FileChoseWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {


        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            super.openFileChooser(valueCallback, acceptType, capture);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {

            // Returning true claims the chooser request without invoking valueCallback, so the
            // page receives no file.
            return true;
        }
    }
}
