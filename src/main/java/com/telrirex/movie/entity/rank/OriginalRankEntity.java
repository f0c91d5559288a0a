/*
 * Holds one page of a rank: status fields, the current rank issue in info, past issues in date,
 * and ranked movie rows in data. It has the same shape as MovieRankEntity, but its history entries
 * carry rank_movie_id in place of poster and rank_basic_id, and its rows carry number and cover.
 * Every getter returns the stored value as is, so unset strings and lists come back as null.
 */
package com.telrirex.movie.entity.rank;

import java.io.Serializable;
import java.util.List;

public class OriginalRankEntity {

    private int code;
    private RankHistoryTime info;
    private int total;
    private String msg;
    /**
     * Holds entries of the same type as info; the list reference is kept, not copied.
     */
    private List<RankHistoryTime> date;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public RankHistoryTime getInfo() {
        return info;
    }

    public int getTotal() {
        return total;
    }

    public String getMsg() {
        return msg;
    }

    public List<RankHistoryTime> getDate() {
        return date;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(RankHistoryTime info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDate(List<RankHistoryTime> date) {
        this.date = date;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so an entry can be passed on without the enclosing page.
     */
    public static class RankHistoryTime implements Serializable {
        private String date;
        private String cover;
        /**
         * An id kept as a String, so compare it with equals.
         */
        private String rank_movie_id;

        public String getDate() {
            return date;
        }

        public String getCover() {
            return cover;
        }

        public String getRank_movie_id() {
            return rank_movie_id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setRank_movie_id(String rank_movie_id) {
            this.rank_movie_id = rank_movie_id;
        }
    }

    public static class DataBean  implements Serializable{
        private int movie_id;
        private String name;
        private String year;
        private String real_name;
        /**
         * Kept as a String, so sorting rows by it compares text unless it is parsed first; for
         * example, "10" sorts before "9".
         */
        private String number;
        private String cover;

        public int getMovie_id() {
            return movie_id;
        }

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getNumber() {
            return number;
        }

        public String getCover() {
            return cover;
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

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
