/*
 * Logs the action of every broadcast it receives and does nothing else with it.
 */
package com.gardelia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化广播
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("NetworkReceiver", "onReceive " + intent.getAction());
    }
}
