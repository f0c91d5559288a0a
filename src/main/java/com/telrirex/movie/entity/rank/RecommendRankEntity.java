/*
 * Holds a recommendation rank page: status fields, an InfoBean carrying a date string, and rows of
 * base_id, real_name, poster and num. Accessors store and return values unchanged, so unset
 * strings, info and data read as null and unset ints read as 0.
 */
package com.telrirex.movie.entity.rank;

import java.io.Serializable;
import java.util.List;

public class RecommendRankEntity {

    private InfoBean info;
    private String msg;
    private int total;

    private int code;
    private List<DataBean> data;


    public InfoBean getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int base_id;
        private String real_name;
        private String poster;
        /**
         * Kept as text, so parse it before comparing rows by number; as strings, "10" sorts before
         * "9".
         */
        private String num;

        public int getBase_id() {
            return base_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getPoster() {
            return poster;
        }

        public String getNum() {
            return num;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Unlike DataBean, InfoBean does not implement Serializable.
     */
    public static class InfoBean {
        private String date;


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
