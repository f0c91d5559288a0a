/*
 * Response holder with a status code, a message and a nested fans page; all fields are private,
 * with plain accessors.
 */
package com.telrirex.movie.entity.detail.databean;

import java.util.List;

public class MovieLikerEntity {

    private int code;
    private String msg;

    private DataBean fans;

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

    public DataBean getFans() {
        return fans;
    }

    public void setFans(DataBean fans) {
        this.fans = fans;
    }

    /**
     * One page of Recommender entries; total is stored apart from data, and nothing here keeps it
     * equal to the list size.
     */
    public static class DataBean {
        private int total;

        /**
         * Null until setData is called.
         */
        private List<Recommender> data;


        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Recommender> getData() {
            return data;
        }

        public void setData(List<Recommender> data) {
            this.data = data;
        }

    }
}
