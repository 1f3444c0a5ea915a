/*
 * Response with a plain string payload. Success depends on code 200 alone, and getDes returns the
 * data string rather than a message.
 */
package com.norbenor.net.bean;

import com.norbenor.base.YBaseBean;

import java.io.Serializable;

public class BaseStringBean implements YBaseBean, Serializable {
    int code;
    String msg;
    String data;

    /**
     * code = 200
     */
    @Override
    public boolean isSuccess() {
        if (code == 200 ) {
            return true;
        }
        return false;
    }

    @Override
    public String getDes() {
        return data;
    }

}
