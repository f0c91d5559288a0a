/*
 * Holds a topic list response tied to one movie: an int code, a String msg, a movie record typed
 * as MovieGroupDetailEntity.DataBean, a total and a list of HotTopicBean, with accessors that only
 * read and write fields.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;

import java.util.List;

public class HotTopicItemInfo {

    private int code;
    private String msg;
    private MovieGroupDetailEntity.DataBean movie;
    /**
     * total is stored apart from data, so it need not equal data.size(), and nothing here keeps
     * the two in step.
     */
    private int total;
    private List<HotTopicBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MovieGroupDetailEntity.DataBean getMovie() {
        return movie;
    }

    public void setMovie(MovieGroupDetailEntity.DataBean movie) {
        this.movie = movie;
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

}
