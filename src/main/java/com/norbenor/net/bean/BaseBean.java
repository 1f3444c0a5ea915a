/*
 * Generic response wrapper holding a status code, a message and a typed payload, reported through
 * the YBaseBean success and description methods.
 */
package com.norbenor.net.bean;

import com.norbenor.base.YBaseBean;

import java.io.Serializable;

public class BaseBean<D> implements YBaseBean, Serializable {


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public D getData() {
        return data;
    }

    /**
     * code = 200 且 data 不为空
     */
    @Override
    public boolean isSuccess() {
        // Success needs both code 200 and a non-null payload, so a 200 response with null data
        // counts as failure.
        if (code == 200 && data != null) {
            return true;
        }
        return false;
    }

    @Override
    public String getDes() {
        return msg;
    }

    int code;
    String msg;
    D data;
}
