/*
 * Holds a reply with a code, a msg and an ArrayList of NameInfo pairs, each linking an int base_id
 * to a film_name string.
 */
package com.telrirex.movie.entity.recommend;

import java.util.ArrayList;

public class RecommendMovieEntity {

    private int code;
    private String msg;
    private ArrayList<NameInfo> data;

    public int getCode() {
        return code;
    }

    public ArrayList<NameInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<NameInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * NameInfo is a static nested class, so it can be created with new
     * RecommendMovieEntity.NameInfo() without an outer instance.
     */
    public static class NameInfo {

        private int base_id;
        private String film_name;

        public int getBase_id() {
            return base_id;
        }

        public String getFilm_name() {
            return film_name;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public void setFilm_name(String film_name) {
            this.film_name = film_name;
        }
    }

}
