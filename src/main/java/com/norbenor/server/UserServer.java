/*
 * Runs as a started service that, while a user is logged in, schedules a repeating membership
 * check on a Handler and listens on the EventBus. Each check reschedules itself and, for a VIP
 * user, refreshes user info and records that it did so. A later LoginEvent compares that saved VIP
 * state with the current one and posts a KickOutEvent if the user is still logged in but no longer
 * VIP.
 */
package com.norbenor.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.norbenor.event.CheckUserEvent;
import com.norbenor.event.KickOutEvent;
import com.norbenor.event.LoginEvent;
import com.norbenor.manager.UserManager;
import com.norbenor.utils.YLog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserServer extends Service {

    /**
     * Delay in milliseconds: 30 * 60 * 1000 * 1000 = 1,800,000,000.
     */
    public static long Delay_check = 30 * 60 * 1000L * 1000L;
    public static long Delay_logout = 30 * 60 * 1000L * 1000L;
    Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        if (UserManager.getInstance().isLogin()) {
            delayCheck();
        }
    }

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    checkValid();
                    break;
            }
        }
    };

    private void cancelCheck() {
        handler.removeMessages(1);
    }


    private void delayCheck() {
        YLog.d("delayCheck");
        // Removing any pending message first keeps at most one check queued, so each call restarts
        // the timer.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, Delay_check);
    }

    /**
     * isVip is the VIP state seen at the last check, and check is set once a VIP refresh has been
     * requested.
     */
    boolean isVip = false;
    boolean check = false;

    private void checkValid() {
        // Rescheduling before the login test keeps the cycle running while logged out.
        delayCheck();
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        isVip = UserManager.getInstance().isVip();
        if (isVip) {
            YLog.d("checkValid");
            UserManager.getInstance().refreshUserInfo();
            check = true;
        }
    }


    private void showLogoutDialog() {
        EventBus.getDefault().post(new KickOutEvent());
    }

    @Subscribe
    public void onEvent(CheckUserEvent event) {
        checkValid();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        delayCheck();
        // Example: a check while VIP leaves check and isVip true; if the next LoginEvent finds the
        // user logged in but not VIP, check is cleared and one KickOutEvent is posted.
        if (check && isVip && UserManager.getInstance().isLogin() && !UserManager.getInstance().isVip()) {
            check = false;//只踢一次，重新登录后不再踢
            showLogoutDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCheck();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        // Pairs with the register call in onCreate so the bus drops its reference to this service.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
