/*
 * Holds a slide list response made of a code, a message, a total and an ArrayList of DataBean
 * entries, each pairing a photo and url with ids, a sort value and a source type. Accessors only
 * store and return values; nothing here orders entries by sort or checks the ints.
 */
package com.telrirex.movie.entity.movie;

import java.util.ArrayList;

public class SlideListInfo {

    private int code;
    private String msg;
    private int total;
    /**
     * Declared as ArrayList rather than List, so setData only accepts an ArrayList; null until
     * set.
     */
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String movie;
        private String photo;
        /**
         * Int fields default to 0 when never set, so a 0 in slide_id, sort, sourceId or sourceType
         * cannot be told apart from a missing value here.
         */
        private int    slide_id;
        private int    sort;
        private int    sourceId;
        private int    sourceType;
        private String url;

        public String getMovie() {
            return movie;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSlide_id() {
            return slide_id;
        }

        public int getSort() {
            return sort;
        }

        public int getSourceId() {
            return sourceId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getUrl() {
            return url;
        }

        public void setMovie(String movie) {
            this.movie = movie;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSlide_id(int slide_id) {
            this.slide_id = slide_id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
