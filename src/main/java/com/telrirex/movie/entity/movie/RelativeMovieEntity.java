/*
 * Models a response with a status code, a message, a total and a list of related programs, each
 * reduced to id, cover, number and name. data stays null, not empty, until set, so it needs a null
 * check before iterating.
 */
package com.telrirex.movie.entity.movie;

import java.io.Serializable;
import java.util.List;

/**
 * Programs related to a K-star program.
 */
public class RelativeMovieEntity implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;
    /**
     * total is stored apart from data and nothing ties them together, so a list of 10 entries can
     * sit beside a total of 40.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean implements Serializable {
        private int movie_id;
        private String cover;
        /**
         * number is a String, so leading zeros or non-digit text in it are kept unchanged.
         */
        private String number;
        private String name;

        public int getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
