/*
 * Holds a topic listing as a total, an int type, a Tag list and a HotTopicBean list, with plain
 * accessors.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.detail.databean.Tag;

import java.util.List;

public class MyTopicEntity {

    /**
     * As in the other list holders, total is not derived from data.size() and may differ from it.
     */
    private int total;
    private int type;
    private List<Tag> tag;
    private List<HotTopicBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public List<HotTopicBean> getData() {
        return data;
    }

    public void setData(List<HotTopicBean> data) {
        this.data = data;
    }


}
