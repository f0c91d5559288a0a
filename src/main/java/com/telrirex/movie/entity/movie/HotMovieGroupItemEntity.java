/*
 * Wraps one list of movie-group records, with code, msg and total beside it. The records use the
 * same MovieGroupEntity.DataBean shape as MovieGroupEntity and HotMovieGroupEntity.
 */
package com.telrirex.movie.entity.movie;

import java.io.Serializable;
import java.util.List;

/**
 * Hot movie group list answer.
 */
public class HotMovieGroupItemEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * The getter and setter share this list reference, and no copy is made.
     */
    private List<MovieGroupEntity.DataBean> data;
    private int total;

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

    public List<MovieGroupEntity.DataBean> getData() {
        return data;
    }

    public void setData(List<MovieGroupEntity.DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
