/*
 * Holds one page of a movie rank: status fields, the current rank entry in info, a list of history
 * entries in date, and the ranked movie rows in data. Accessors store and return references, so a
 * list passed to a setter is shared with the caller rather than copied. MovieRankHistoryTime
 * describes one rank issue and DataBean one ranked movie. Among all the getters, only getLength
 * and getRelease_date turn null into an empty string.
 */
package com.telrirex.movie.entity.rank;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested classes, this outer class does not implement Serializable, so only its entries
 * and rows can be serialized.
 */
public class MovieRankEntity  {

    /**
     * Has the same type as the elements of date, so one history entry can be stored here directly.
     */
    private MovieRankHistoryTime info;
    private int code;
    /**
     * Stored separately from data; nothing here keeps total equal to data.size().
     */
    private int total;
    private String msg;
    private List<MovieRankHistoryTime> date;
    private List<DataBean> data;

    public MovieRankHistoryTime getInfo() {
        return info;
    }

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public String getMsg() {
        return msg;
    }

    public List<MovieRankHistoryTime> getDate() {
        return date;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setInfo(MovieRankHistoryTime info) {
        this.info = info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDate(List<MovieRankHistoryTime> date) {
        this.date = date;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so an instance needs no outer MovieRankEntity and can be serialized on its own.
     */
    public static class MovieRankHistoryTime implements Serializable {
        private String date;
        private String cover;
        private String poster;
        /**
         * Kept as a String even though it names an id, so compare it with equals, not ==.
         */
        private String rank_basic_id;

        public String getDate() {
            return date;
        }

        public String getCover() {
            return cover;
        }

        public String getPoster() {
            return poster;
        }

        public String getRank_basic_id() {
            return rank_basic_id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setRank_basic_id(String rank_basic_id) {
            this.rank_basic_id = rank_basic_id;
        }
    }

    public static class DataBean implements Serializable {
        private int base_id;
        private int movie_id;
        private String name;
        private String year;
        /**
         * category and made_in may be null; their getters return the stored list reference
         * unchanged.
         */
        private List<String> category;
        private String real_name;
        private String poster;
        private String length;
        private List<String> made_in;//国家
        private String release_date;
        private String brief_comment;

        public int getBase_id() {
            return base_id;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public List<String> getCategory() {
            return category;
        }

        public List<String> getMade_in() {
            return made_in;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getPoster() {
            return poster;
        }

        public String getLength() {
            // Returns "" instead of null. For example, if length was never set, text built from it
            // gets an empty part rather than the word null.
            if (length == null) {
                return "";
            }
            return length;
        }

        public String getRelease_date() {
            // Uses the same guard as getLength: an unset release date comes back as "", so a check
            // for a missing date must test isEmpty(), not null.
            if (release_date == null) {
                return "";
            }
            return release_date;
        }

        public String getBrief_comment() {
            return brief_comment;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setMade_in(List<String> made_in) {
            this.made_in = made_in;
        }

        public void setRelease_date(String release_date) {
            this.release_date = release_date;
        }

        public void setBrief_comment(String brief_comment) {
            this.brief_comment = brief_comment;
        }


        /**
         * Pairs a date string with a location string; unlike the classes around it, it does not
         * implement Serializable.
         */
        public static class ReleaseDateBean {
            private String date;
            private String location;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }
        }
    }
}
