/*
 * Plain data holder with public fields only; the nested ParamsBean declares no members, so it
 * carries nothing.
 */
package com.norbenor.net.bean;

public class MainInfoBean {

    public Integer id;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String remark;
    public String pageStart;
    public String pageSize;
    public String searchValue;
    public String content;
    public String oBy;
    public ParamsBean params;

    public static class ParamsBean {
    }
}
