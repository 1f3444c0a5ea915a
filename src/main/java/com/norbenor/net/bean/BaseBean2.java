/*
 * Response wrapper whose payload is nested. The outer object carries code and msg, and a
 * DetailBean carries the data, its own message and a status flag. Both the success check and
 * getMsg look through to that inner DetailBean.
 */
package com.norbenor.net.bean;

import com.norbenor.base.YBaseBean;

import java.io.Serializable;

public class BaseBean2<D> implements YBaseBean, Serializable {

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DetailBean<D> getDetailBean() {
        return data;
    }

    public String getMsg() {
        // Prefers the inner message whenever the DetailBean exists, even if that message is null.
        // The outer msg is used only when there is no DetailBean.
        if (data != null) {
            return data.getMessage();
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reads through the DetailBean, so the wrapper must already be set; setData(D) below relies on
     * the same thing.
     */
    public D getData() {
        return data.getData();
    }

    public void setData(D data) {
        this.data.setData(data);
    }

    public void setData(DetailBean<D> data) {
        this.data = data;
    }


    /**
     * code = 200
     * data.status = true
     */
    @Override
    public boolean isSuccess() {
        if (code == 200 && data != null && data.isStatus()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the outer msg directly, unlike getMsg.
     */
    @Override
    public String getDes() {
        return msg;
    }

    int code;
    String msg;
    DetailBean<D> data;

    public static class DetailBean<D> implements Serializable {
        D data;
        String message;
        boolean status;

        public D getData() {
            return data;
        }

        public void setData(D data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
