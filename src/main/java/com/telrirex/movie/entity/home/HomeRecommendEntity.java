/*
 * Holds a recommendation response: the code-and-message wrapper, a list of movie entries, a list
 * of referrer users typed as HomeDefaultEntity.ReferrerBean, and a total.
 * HomeDefaultEntity.DataBean embeds a whole instance as its basic block, including the code and
 * msg fields.
 */
package com.telrirex.movie.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Movies recommended on the home feed, with the users who recommend them.
 */
public class HomeRecommendEntity implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;
    /**
     * Referrers sit beside data as a separate list, with no index linking a referrer to a movie
     * entry, so the two lists can differ in length.
     */
    private List<HomeDefaultEntity.ReferrerBean> referrer;
    /**
     * Not derived from data; it reads 0 until set.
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

    public List<HomeDefaultEntity.ReferrerBean> getReferrer() {
        return referrer;
    }

    public void setReferrer(List<HomeDefaultEntity.ReferrerBean> referrer) {
        this.referrer = referrer;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so entries serialize without the enclosing response.
     */
    public static class DataBean implements Serializable {
        private int base_id;
        private int movie_id;
        private String poster;
        private String real_name;
        /**
         * A primitive boolean, false when unset. Its accessor is isIsviewedbyme because the field
         * name already starts with "is" and the bean pattern adds another "is" prefix.
         */
        private boolean isviewedbyme;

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

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public boolean isIsviewedbyme() {
            return isviewedbyme;
        }

        public void setIsviewedbyme(boolean isviewedbyme) {
            this.isviewedbyme = isviewedbyme;
        }

    }
}
