/*
 * Describes one program card on the home feed: a title, the referrer users typed as
 * HomeDefaultEntity.ReferrerBean, and a single DataBean naming the program.
 * HomeDefaultEntity.DataBean holds a list of these cards.
 */
package com.telrirex.movie.entity.home;

import com.telrirex.movie.entity.movie.MovieListEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One home program card: title, referrers and programs.
 */
public class HomeMovieEntity implements Serializable {
    private String title;
    private List<HomeDefaultEntity.ReferrerBean> referrer;
    /**
     * A single object, not a list, so each card points at exactly one program; it stays null until
     * set.
     */
    private DataBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeDefaultEntity.ReferrerBean> getReferrer() {
        return referrer;
    }

    public void setReferrer(List<HomeDefaultEntity.ReferrerBean> referrer) {
        this.referrer = referrer;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Identifies the program with three ints (base_id, movie_id and category) plus cover and name
     * strings. Because the ints are primitives they read 0 when unset, so an unset id and an id of
     * 0 look the same.
     */
    public static class DataBean implements Serializable {
        private int base_id;
        private int movie_id;
        private int category;
        private String cover;
        private String name;

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
