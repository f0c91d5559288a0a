/*
 * Holds a code-and-message response with a list of history entries and a total count. Each entry
 * carries a numeric history_id, a string movie_id, and name, number, cover and readable_time
 * strings. The class only stores what it is given.
 */
package com.telrirex.movie.entity.history;

import java.io.Serializable;
import java.util.List;

/**
 * Watch history list.
 */
public class HistoryEntity implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;
    /**
     * Kept apart from data and never computed from it, so it may not match data.size().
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
        private int history_id;
        /**
         * A String here, while the home beans in this package hold movie_id as an int. Passing it
         * to them needs a parse, which throws NumberFormatException on non-numeric text.
         */
        private String movie_id;
        private String name;
        private String number;
        private String cover;
        /**
         * Stored as ready-made text; no date parsing happens here.
         */
        private String readable_time;

        public int getHistory_id() {
            return history_id;
        }

        public void setHistory_id(int history_id) {
            this.history_id = history_id;
        }

        public String getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getReadable_time() {
            return readable_time;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
        }

    }
}
