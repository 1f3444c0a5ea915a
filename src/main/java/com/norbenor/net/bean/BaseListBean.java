/*
 * Gson fills code, msg and data by field name.
 */
package com.norbenor.net.bean;

import com.norbenor.base.YBaseBean;

import java.util.List;

/**
 * data 为列表的返回
 */
public class BaseListBean<T> implements YBaseBean {
    int code;
    String msg;
    List<T> data;

    public List<T> getData() {
        return data;
    }

    /**
     * code = 200 且 data 不为空
     */
    @Override
    public boolean isSuccess() {
        // A 200 with an empty list succeeds; a 200 with no data field fails.
        return code == 200 && data != null;
    }

    @Override
    public String getDes() {
        return msg;
    }
}
