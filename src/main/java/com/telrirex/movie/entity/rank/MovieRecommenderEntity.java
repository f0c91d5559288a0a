/*
 * Holds the recommenders of a movie: status fields, the recommender rows in data, and a separate
 * fans record of type MovieLikerEntity.DataBean. Each row carries profile, relation and
 * recommendation fields plus an ExpandStatus, which it exposes through the Expandable interface so
 * code that works with Expandable can read and set a status on each row. Accessors store and
 * return references with no copying or checks.
 */
package com.telrirex.movie.entity.rank;

import com.telrirex.movie.entity.detail.databean.MovieLikerEntity;
import com.telrirex.movie.widget.relation.Expandable;
import com.telrirex.movie.widget.relation.ExpandStatus;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself; only its DataBean rows are.
 */
public class MovieRecommenderEntity {

    private int code;
    private int total;
    private String msg;
    private List<DataBean> data;

    /**
     * The fans field is declared below its accessors and stays null until setFans is called.
     */
    public MovieLikerEntity.DataBean getFans() {
        return fans;
    }

    public void setFans(MovieLikerEntity.DataBean fans) {
        this.fans = fans;
    }

    private MovieLikerEntity.DataBean fans;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be built and serialized without an outer instance. If status is
     * set, serializing a row also needs that ExpandStatus value to be serializable, because the
     * field is not transient.
     */
    public static class DataBean implements Serializable, Expandable {
        private int fans_id;
        /**
         * black_type_to_ta and black_type_to_me are separate ints that are set and read
         * independently; nothing here derives one from the other.
         */
        private int black_type_to_ta;
        private String nick_name;
        private String headimgurl;
        /**
         * Primitive boolean, so an unset value reads as false; its getter is named
         * isIsfollowedbyme.
         */
        private boolean isfollowedbyme;
        private String time;
        private String reason;
        /**
         * Kept as a String, so it must be parsed before any arithmetic or numeric sorting.
         */
        private String likenum;

        public String getLikenum() {
            return likenum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        private String avatar;
        private int black_type_to_me;

        private String film_name;

        private String simplified_film_name;

        public String getSimplified_film_name() {
            return simplified_film_name;
        }

        public void setSimplified_film_name(String simplified_film_name) {
            this.simplified_film_name = simplified_film_name;
        }

        public String getFilm_name() {
            return film_name;
        }

        public void setFilm_name(String film_name) {
            this.film_name = film_name;
        }

        public int getBlack_type_to_ta() {
            return black_type_to_ta;
        }

        public void setBlack_type_to_ta(int black_type_to_ta) {
            this.black_type_to_ta = black_type_to_ta;
        }

        private String recommend_id;
        /**
         * Protected rather than private, so subclasses and classes in this package can read or
         * write it without going through the accessors.
         */
        protected  String chat_uid;

        public String getChat_uid() {
            return chat_uid;
        }

        public void setChat_uid(String chat_uid) {
            this.chat_uid = chat_uid;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public boolean isIsfollowedbyme() {
            return isfollowedbyme;
        }

        public String getTime() {
            return time;
        }

        public String getReason() {
            return reason;
        }

        public String getRecommend_id() {
            return recommend_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBlack_type_to_me() {
            return black_type_to_me;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setIsfollowedbyme(boolean isfollowedbyme) {
            this.isfollowedbyme = isfollowedbyme;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRecommend_id(String recommend_id) {
            this.recommend_id = recommend_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBlack_type_to_me(int black_type_to_me) {
            this.black_type_to_me = black_type_to_me;
        }

        /**
         * Starts null; getStatus returns null until setStatus is called.
         */
        private ExpandStatus status;

        @Override
        public ExpandStatus getStatus() {
            return status;
        }

        @Override
        public void setStatus(ExpandStatus status) {
            this.status = status;
        }
    }
}
