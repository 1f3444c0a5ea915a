/*
 * Gates four navigation entry points on VIP status: each wraps the matching JumpUtils call in a
 * Runnable, and checkDo runs it only for a VIP user, otherwise showing a short toast asking the
 * user to activate first.
 */
package com.norbenor.ui;

import android.content.Context;

import com.norbenor.manager.UserManager;
import com.norbenor.utils.YToast;

public class AsynJumpUtils {

    public static void jumpMusic(Context context){
        checkDo(context, new Runnable() {
            @Override
            public void run() {
                JumpUtils.jumpMusic(context);
            }
        });
    }

    public static void jumpPu(Context context){
        checkDo(context, new Runnable() {
            @Override
            public void run() {
                JumpUtils.jumpPu(context);
            }
        });
    }

    public static void jumpVideo(Context context){
        checkDo(context, new Runnable() {
            @Override
            public void run() {
                JumpUtils.jumpVideo(context);
            }
        });
    }

    public static void jumpTraining(Context context){
        checkDo(context, new Runnable() {
            @Override
            public void run() {
                JumpUtils.jumpTraining(context);
            }
        });
    }

    /**
     * The runnable runs immediately on the calling thread; a non-VIP user gets only the toast and
     * no navigation.
     */
    private static void checkDo(Context context,Runnable runable) {
        if (UserManager.getInstance().isVip()) {
            runable.run();
        } else {
            YToast.shortToast(context,"请先激活");
        }
    }
}
