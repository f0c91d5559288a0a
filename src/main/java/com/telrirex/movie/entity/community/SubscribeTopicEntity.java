/*
 * Holds an int code, a total, a list of SelectionEntity.DataBean and a HotTopicBean under info,
 * with plain accessors; because it reuses those types, the same entry and topic records appear
 * here as in SelectionEntity and the topic lists.
 */
package com.telrirex.movie.entity.community;

import java.util.List;

public class SubscribeTopicEntity {

    private int code;
    private int total;
    private List<SelectionEntity.DataBean> data;
    private HotTopicBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SelectionEntity.DataBean> getData() {
        return data;
    }

    public void setData(List<SelectionEntity.DataBean> data) {
        this.data = data;
    }

    public HotTopicBean getInfo() {
        return info;
    }

    public void setInfo(HotTopicBean info) {
        this.info = info;
    }
}
