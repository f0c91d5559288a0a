/*
 * Models a detail answer in three layers: code and msg at the top, a DataBean grouping the
 * content, and an Info record with the program's own fields. DataBean joins that Info with a list
 * of Recommender entries and two lists of MovieListEntity.ListBean records, programme and
 * randomMovie, which share one element type. Each level implements Serializable, and Java
 * serialization walks this whole graph. The element types of these lists must therefore be
 * serializable too, or writing an instance fails with NotSerializableException.
 */
package com.telrirex.movie.entity.movie;

import com.telrirex.movie.entity.detail.databean.Recommender;
import java.io.Serializable;
import java.util.List;

/**
 * K-star program detail: the program, its originators, programme and random movies.
 */
public class MovieDetailEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * Stays null until set, so a chain such as getData().getInfo() throws NullPointerException on
     * an instance whose data was never filled.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * programme and randomMovie share the ListBean element type, so code that handles entries of
     * one list works on entries of the other.
     */
    public static class DataBean implements Serializable {
        private Info info;
        /**
         * Originators are Recommender entries, kept apart from the two ListBean lists. Like them,
         * this list stays null until set.
         */
        private List<Recommender> originator;
        private List<MovieListEntity.ListBean> programme;
        private List<MovieListEntity.ListBean> randomMovie;

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public List<Recommender> getOriginator() {
            return originator;
        }

        public void setOriginator(List<Recommender> originator) {
            this.originator = originator;
        }

        public List<MovieListEntity.ListBean> getProgramme() {
            return programme;
        }

        public void setProgramme(List<MovieListEntity.ListBean> programme) {
            this.programme = programme;
        }

        public List<MovieListEntity.ListBean> getRandomMovie() {
            return randomMovie;
        }

        public void setRandomMovie(List<MovieListEntity.ListBean> randomMovie) {
            this.randomMovie = randomMovie;
        }

        /**
         * The program record. playnum, replynum, likenum, collectnum and forwardnum are plain ints
         * that read 0 when never set, so 0 cannot be told apart from a missing count. year and
         * number are kept as strings, so any arithmetic or ordering on them needs parsing first.
         */
        public static class Info implements Serializable {
            private int movie_id;
            private int base_id;
            private String name;
            private String real_name;
            private String foreign_name;
            private String number;
            private String cover;
            private String poster;
            private String summary;
            private String year;
            private int playnum;
            private int replynum;
            private String url;
            private int likenum;
            /**
             * The accessor is named isIslikedbyme because bean naming puts "is" in front of the
             * field name. A bean-based reader derives the property islikedbyme from it, so the
             * field and both accessors must be renamed together.
             */
            private boolean islikedbyme;
            private int collectnum;
            private int forwardnum;

            public int getMovie_id() {
                return movie_id;
            }

            public void setMovie_id(int movie_id) {
                this.movie_id = movie_id;
            }

            public int getBase_id() {
                return base_id;
            }

            public void setBase_id(int base_id) {
                this.base_id = base_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getForeign_name() {
                return foreign_name;
            }

            public void setForeign_name(String foreign_name) {
                this.foreign_name = foreign_name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public int getPlaynum() {
                return playnum;
            }

            public void setPlaynum(int playnum) {
                this.playnum = playnum;
            }

            public int getReplynum() {
                return replynum;
            }

            public void setReplynum(int replynum) {
                this.replynum = replynum;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getLikenum() {
                return likenum;
            }

            public void setLikenum(int likenum) {
                this.likenum = likenum;
            }

            public boolean isIslikedbyme() {
                return islikedbyme;
            }

            public void setIslikedbyme(boolean islikedbyme) {
                this.islikedbyme = islikedbyme;
            }

            public int getCollectnum() {
                return collectnum;
            }

            public void setCollectnum(int collectnum) {
                this.collectnum = collectnum;
            }

            public int getForwardnum() {
                return forwardnum;
            }

            public void setForwardnum(int forwardnum) {
                this.forwardnum = forwardnum;
            }

        }
    }
}
