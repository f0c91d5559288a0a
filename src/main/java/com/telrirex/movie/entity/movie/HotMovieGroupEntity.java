/*
 * Carries two lists of movie-group records (slide and data), a list of Tag values, and code, msg
 * and total values. It is plain Java-serializable, so writing an instance also serializes every
 * list element, and those element types must be serializable as well. Both record lists use
 * MovieGroupEntity.DataBean, so the shape of their entries is defined in that class.
 */
package com.telrirex.movie.entity.movie;

import com.telrirex.movie.entity.detail.databean.Tag;
import java.io.Serializable;
import java.util.List;

/**
 * Hot movie groups home: banner groups, groups and the filter tags.
 */
public class HotMovieGroupEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * Elements are MovieGroupEntity.DataBean, so changing that class changes what slide and data
     * entries carry.
     */
    private List<MovieGroupEntity.DataBean> slide;
    private List<MovieGroupEntity.DataBean> data;
    private List<Tag> tag;
    /**
     * total is stored apart from the lists, and nothing here keeps it equal to data.size().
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

    public List<MovieGroupEntity.DataBean> getSlide() {
        return slide;
    }

    public void setSlide(List<MovieGroupEntity.DataBean> slide) {
        this.slide = slide;
    }

    public List<MovieGroupEntity.DataBean> getData() {
        return data;
    }

    public void setData(List<MovieGroupEntity.DataBean> data) {
        this.data = data;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A smaller group record with id, fans_id, type, name, cover and an int degree_of_heat. It has
     * no status or owner profile fields.
     */
    public static class DataBean implements Serializable {
        private int movie_group_id;
        private int fans_id;
        private int type;
        private String name;
        private String cover;
        private int degree_of_heat;

        public int getMovie_group_id() {
            return movie_group_id;
        }

        public void setMovie_group_id(int movie_group_id) {
            this.movie_group_id = movie_group_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getDegree_of_heat() {
            return degree_of_heat;
        }

        public void setDegree_of_heat(int degree_of_heat) {
            this.degree_of_heat = degree_of_heat;
        }

    }
}
