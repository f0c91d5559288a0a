/*
 * Holds a reply with a code, a total and a list of DataBean movie rows, each carrying ids, two
 * names, a poster, a movieType and four boolean flags. DataBean is also the element type of
 * SearchColligateEntity.BasicBean and of SearchMovieInfo.data, so all of these lists share one
 * shape, and any field added here appears in each of them.
 */
package com.telrirex.movie.entity.search;

import java.util.List;

/**
 * @description 电影信息
 */
public class MovieInfo {

    private int code;
    private int total;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean {

        /**
         * base_id and movie_id are Strings here, while RecommendMovieEntity and RecommendItemInfo
         * hold base_id as an int, so code that compares ids across these types has to convert one
         * side.
         */
        private String base_id;
        private String real_name;
        private String name;
        private String poster;
        /**
         * Each boolean flag defaults to false when it is never set, so a missing value reads the
         * same as an explicit false.
         */
        private boolean is_existed;
        private String movie_id;
        private boolean isdislikedbyme;
        private boolean isviewedbyme;
        private boolean hasSource;
        /**
         * Defaults to 0 when it is never set; nothing in this class limits its range.
         */
        private int movieType;

        public String getBase_id() {
            return base_id;
        }

        public int getMovieType() {
            return movieType;
        }

        public String getMovie_id() {
            return movie_id;
        }

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public String getReal_name() {
            return real_name;
        }

        public boolean isHasSource() {
            return hasSource;
        }

        public boolean isIs_existed() {
            return is_existed;
        }

        public boolean isIsdislikedbyme() {
            return isdislikedbyme;
        }

        public boolean isIsviewedbyme() {
            return isviewedbyme;
        }

        public void setBase_id(String base_id) {
            this.base_id = base_id;
        }

        public void setHasSource(boolean hasSource) {
            this.hasSource = hasSource;
        }

        public void setIs_existed(boolean is_existed) {
            this.is_existed = is_existed;
        }

        public void setIsdislikedbyme(boolean isdislikedbyme) {
            this.isdislikedbyme = isdislikedbyme;
        }

        public void setIsviewedbyme(boolean isviewedbyme) {
            this.isviewedbyme = isviewedbyme;
        }

        public void setMovieType(int movieType) {
            this.movieType = movieType;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }
    }
}
