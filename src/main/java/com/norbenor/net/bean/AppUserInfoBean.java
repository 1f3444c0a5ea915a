/*
 * Holds user data that Gson fills by field name; only the three membership flags have setters, so
 * they are the only fields changed after parsing.
 */
package com.norbenor.net.bean;

/**
 * 用户信息，标志位为 1 表示开通
 */
public class AppUserInfoBean {
    private String appUserId;
    private String phone;
    private int vipFlag;//会员
    private int lifelongFlag;//终身会员
    private int boutiqueFlag;//精品会员
    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
    private String vipTime;//会员到期时间
    private String simpleDesc;

    public String getAppUserId() {
        return appUserId;
    }

    public String getPhone() {
        return phone;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    /**
     * Lets local code update the flag without a new response.
     */
    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getLifelongFlag() {
        return lifelongFlag;
    }

    public void setLifelongFlag(int lifelongFlag) {
        this.lifelongFlag = lifelongFlag;
    }

    public int getBoutiqueFlag() {
        return boutiqueFlag;
    }

    public void setBoutiqueFlag(int boutiqueFlag) {
        this.boutiqueFlag = boutiqueFlag;
    }

    public String getVipTime() {
        return vipTime;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }
}
