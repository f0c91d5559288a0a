/*
 * Holds a filtering reply with a code, a msg, a total, a page of MovieInfo.DataBean rows, a list
 * of CategoryBean tags, one separate new_category tag and a list of made_in strings. CategoryBean
 * pairs a tag_id with its tag text and an isme flag.
 */
package com.telrirex.movie.entity.search;

import java.util.List;

/**
 * @description 所有分类筛选
 */

public class SearchMovieInfo {

    private int code;
    private String msg;
    /**
     * Stored as given and not tied to the size of data, so the two values can differ.
     */
    private int total;
    /**
     * A single CategoryBean kept apart from the category list; nothing here checks whether it also
     * appears in that list.
     */
    private CategoryBean new_category;
    private List<MovieInfo.DataBean> data;
    private List<CategoryBean> category;
    private List<String> made_in;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    public List<MovieInfo.DataBean> getData() {
        return data;
    }

    public List<String> getMade_in() {
        return made_in;
    }

    public String getMsg() {
        return msg;
    }

    public CategoryBean getNew_category() {
        return new_category;
    }

    public int getTotal() {
        return total;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<MovieInfo.DataBean> data) {
        this.data = data;
    }

    public void setMade_in(List<String> made_in) {
        this.made_in = made_in;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNew_category(CategoryBean new_category) {
        this.new_category = new_category;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class CategoryBean {

        private int tag_id;
        private String tag;
        /**
         * Defaults to false when unset, and setIsme can change it on an existing tag object.
         */
        private boolean isme;

        public String getTag() {
            return tag;
        }

        public int getTag_id() {
            return tag_id;
        }

        public boolean isIsme() {
            return isme;
        }

        public void setIsme(boolean isme) {
            this.isme = isme;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }
    }
}
