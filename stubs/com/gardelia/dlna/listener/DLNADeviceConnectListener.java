package com.gardelia.dlna.listener;

import com.gardelia.dlna.bean.DeviceInfo;

/**
 * Stand-in for the DLNA library's connect listener (not served): errorCode
 * DLNAPlayer.CONNECT_SUCCESS (100000) means connected.
 */
public interface DLNADeviceConnectListener {

    void onConnect(DeviceInfo deviceInfo, int errorCode);

    void onDisconnect(DeviceInfo deviceInfo, int type, int errorCode);
}
