package com.gardelia.dlna.listener;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * Stand-in for the DLNA library's control callback (not served): how an action sent to the
 * renderer ended.
 */
public interface DLNAControlCallback {

    void onSuccess(ActionInvocation invocation);

    void onReceived(ActionInvocation invocation, Object... extra);

    void onFailure(ActionInvocation invocation, int errorCode, String errorMsg);
}
