/*
 * Groups three HotTopicBean lists (data, guess and top) with an int code and a total, and marks
 * each bean in top as a top topic whenever that list is set or read.
 */
package com.telrirex.movie.entity.community;

import java.util.List;

public class HotTopicEntity {

    private int code;
    private int total;


    private List<HotTopicBean> data;
    private List<HotTopicBean> guess;
    private List<HotTopicBean> top;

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

    public List<HotTopicBean> getData() {
        return data;
    }

    public void setData(List<HotTopicBean> data) {
        this.data = data;
    }

    public List<HotTopicBean> getGuess() {
        return guess;
    }

    public void setGuess(List<HotTopicBean> guess) {
        this.guess = guess;
    }

    /**
     * Setting the flag again on every read keeps it true for beans that were added to the list, or
     * reset, after setTop ran.
     */
    public List<HotTopicBean> getTop() {
        // every entry of this list is flagged as a top topic
        for (HotTopicBean bean : top) {
            bean.setTop(true);
        }
        return top;
    }

    public void setTop(List<HotTopicBean> top) {
        this.top = top;
        for (HotTopicBean bean : top) {
            bean.setTop(true);
        }
    }
}
