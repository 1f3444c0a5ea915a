/*
 * Callback for reporting an action's content length and rate, or an IOException.
 */
package com.norbenor.net;

import java.io.IOException;

public interface ProgressListener {
    void onProgress(int action, long contentLength, long rate);

    void onError(IOException e);
}
