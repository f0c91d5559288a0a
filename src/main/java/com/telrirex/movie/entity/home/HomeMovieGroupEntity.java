/*
 * Models the movie group block of the home feed: info describes the group, data lists its member
 * entries (each with base_id, poster and real_name), and total is a separate count. The block has
 * no code or msg, since HomeDefaultEntity.DataBean embeds it directly. Every nested type
 * implements Serializable, so the whole block can be serialized with the home response.
 */
package com.telrirex.movie.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Home movie group block.
 */
public class HomeMovieGroupEntity implements Serializable {
    private List<DataBean> data;
    private InfoBean info;
    /**
     * Set separately from data, so it need not equal data.size().
     */
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Member entries use the same base_id, poster and real_name fields as
     * HomeRecommendEntity.DataBean and HomeRankEntity.RankBean. They are a distinct type, though,
     * so a list of one cannot be assigned to a list of the other.
     */
    public static class DataBean implements Serializable {
        private int base_id;
        private String poster;
        private String real_name;

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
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

    }
    /**
     * Combines group fields (movie_group_id, type, name, desc, hcover) with user fields (fans_id,
     * nick_name, avatar, headimgurl) in one flat object.
     */
    public static class InfoBean implements Serializable {
        private int fans_id;
        private int movie_group_id;
        /**
         * A plain int with no constants or checks in this class, so any value is accepted as
         * given.
         */
        private int type;
        private String name;
        private String desc;
        private String hcover;
        private String nick_name;
        private String avatar;
        /**
         * The same pair of image fields as ReferrerBean, avatar and headimgurl; both are strings
         * that stay null until set.
         */
        private String headimgurl;

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public int getMovie_group_id() {
            return movie_group_id;
        }

        public void setMovie_group_id(int movie_group_id) {
            this.movie_group_id = movie_group_id;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHcover() {
            return hcover;
        }

        public void setHcover(String hcover) {
            this.hcover = hcover;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

    }
}
