/*
 * Launches another installed app by its package name, or shows a short toast when the package has
 * no launch intent. NEW_TASK lets a non-activity context start it.
 */
package com.norbenor.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 打开微信联系客服
 */
public class WXUtils {

    private static final String WX_PACKAGE = "com.tencent.mm";

    public static void gotoWX(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent == null) {
            YToast.shortToast(context, "未安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
