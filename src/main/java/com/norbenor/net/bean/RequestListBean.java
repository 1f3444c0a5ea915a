/*
 * Serializable holder of public fields for one request-list record. Integer counters such as
 * praiseCount and integral can be null, unlike primitive ints, and ParamsBean has no members.
 */
package com.norbenor.net.bean;

import java.io.Serializable;

public class RequestListBean implements Serializable {

    public Integer id;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String remark;
    public String pageStart;
    public String pageSize;
    public String searchValue;
    public String oBy;
    public String appUserId;
    public String name;
    public String singer;
    public String type;
    public String transfer;
    public Integer praiseCount;
    public Integer integral;
    public ParamsBean params;


    public static class ParamsBean {
    }
}
