/*
 * Carries a list of QupuBean results, which getData returns as is, without copying.
 */
package com.norbenor.net.bean;

import java.util.List;

/**
 * 搜索曲谱的返回
 */
public class SearchPuBean {
    private List<QupuBean> data;

    public List<QupuBean> getData() {
        return data;
    }
}
