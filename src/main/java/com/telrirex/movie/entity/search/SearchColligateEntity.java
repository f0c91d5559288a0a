/*
 * Models an aggregated search reply: a code, a msg and one DataBean that holds seven sections,
 * basic, movie, moviegroup, celebrity, user, dynamic and topic. Every section class pairs a title
 * string with a data list whose element type comes from another entity, such as
 * MovieInfo.DataBean, CelebrityEntity.DataBean or HotTopicBean, so each section's rows have the
 * same shape as that entity's own list. A section stays null until it is set, and so does its
 * list, so callers must check both levels before iterating.
 */
package com.telrirex.movie.entity.search;

import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieListEntity;

import java.util.List;

/**
 * @description 聚合搜索entity
 */
public class SearchColligateEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each getter returns its section object or null; no section is created lazily or defaulted to
     * empty.
     */
    public static class DataBean {

        private BasicBean basic;
        private MovieBean movie;
        private MovieGroupBean moviegroup;
        private CelebrityBean celebrity;
        private UserBean user;
        private DynamicBean dynamic;
        private TopicBean topic;

        public BasicBean getBasic() {
            return basic;
        }

        public CelebrityBean getCelebrity() {
            return celebrity;
        }

        public DynamicBean getDynamic() {
            return dynamic;
        }

        public MovieBean getMovie() {
            return movie;
        }

        public MovieGroupBean getMoviegroup() {
            return moviegroup;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public UserBean getUser() {
            return user;
        }

        public void setBasic(BasicBean basic) {
            this.basic = basic;
        }

        public void setCelebrity(CelebrityBean celebrity) {
            this.celebrity = celebrity;
        }

        public void setDynamic(DynamicBean dynamic) {
            this.dynamic = dynamic;
        }

        public void setMovie(MovieBean movie) {
            this.movie = movie;
        }

        public void setMoviegroup(MovieGroupBean moviegroup) {
            this.moviegroup = moviegroup;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    /**
     * BasicBean and MovieBean both hold movie rows but of different types: MovieInfo.DataBean here
     * and MovieListEntity.ListBean in MovieBean. Code that renders the two sections therefore
     * cannot use one item type for both.
     */
    public static class BasicBean {
        private List<MovieInfo.DataBean> data;
        private String title;

        public List<MovieInfo.DataBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<MovieInfo.DataBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class MovieBean {
        private List<MovieListEntity.ListBean> data;
        private String title;

        public List<MovieListEntity.ListBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<MovieListEntity.ListBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class MovieGroupBean {
        private List<MovieGroupEntity.DataBean> data;
        private String title;

        public List<MovieGroupEntity.DataBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<MovieGroupEntity.DataBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Shares CelebrityEntity.DataBean, so a row from this section can be passed to any code that
     * takes a CelebrityEntity row.
     */
    public static class CelebrityBean {
        private List<CelebrityEntity.DataBean> data;
        private String title;

        public List<CelebrityEntity.DataBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<CelebrityEntity.DataBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Rows are AttentionedEntity.DataBean, the same type that entity uses for its own list.
     */
    public static class UserBean {
        private List<AttentionedEntity.DataBean> data;
        private String title;

        public List<AttentionedEntity.DataBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<AttentionedEntity.DataBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Rows reuse SelectionEntity.DataBean. In every section the title is stored apart from the
     * list, so a section can carry a title even when its list is empty or null.
     */
    public static class DynamicBean {
        private List<SelectionEntity.DataBean> data;
        private String title;

        public List<SelectionEntity.DataBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<SelectionEntity.DataBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class TopicBean {
        /**
         * The list fields of the other sections are private, but this one has package access, so
         * classes in this package can read or replace it without calling setData.
         */
        List<HotTopicBean> data;
        private String title;

        public List<HotTopicBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<HotTopicBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
