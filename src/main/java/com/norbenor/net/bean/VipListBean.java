/*
 * Holds one plan as three strings (id, name, price), read through getters only. It is
 * Serializable.
 */
package com.norbenor.net.bean;

import java.io.Serializable;

/**
 * 会员套餐，价格为元
 */
public class VipListBean implements Serializable {
    private String id;
    private String name;
    /**
     * Kept as a String, so callers must parse it before doing arithmetic.
     */
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
