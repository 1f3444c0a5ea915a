/*
 * Holds at most one non-cancelable progress dialog in static fields, together with the activity
 * showing it, and runs every show and dismiss on the main looper. Each show dismisses the previous
 * dialog first. If the context is not an activity, or the activity is finishing, nothing is shown.
 */
package com.norbenor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局唯一的“请稍候”对话框，可在任意线程调用
 */
public class DialogUtils {

    private static ProgressDialog waitDialog;
    private static Activity owner;

    public static void showWaitDialog(Context context) {
        showWaitDialog(context, "加载中...");
    }

    public static void showWaitDialog(Context context, String message) {
        runOnMain(() -> {
            dismiss();
            // 只有界面还在的 Activity 才能弹窗
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            owner = (Activity) context;
            waitDialog = new ProgressDialog(context);
            waitDialog.setMessage(message);
            waitDialog.setCancelable(false);
            waitDialog.show();
        });
    }

    public static void dismissDialog() {
        runOnMain(DialogUtils::dismiss);
    }

    private static void dismiss() {
        if (waitDialog != null) {
            // 所在界面已销毁时窗口已不在，不能再关
            if (waitDialog.isShowing() && !owner.isDestroyed()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
            owner = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posts from one thread run in the order they were sent, so a show from a background
            // thread followed at once by a dismiss still runs show first.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
