package com.gardelia.dlna.listener;

/**
 * Stand-in for the DLNA library's service callback (not served): the control point is up or down.
 */
public interface DLNAStateCallback {

    void onConnected();

    void onDisconnected();
}
