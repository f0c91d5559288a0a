/*
 * Holds the home screen response: a code-and-message wrapper whose single data object gathers the
 * slides, a recommendation block, a list of program cards, a topic block, a rank block and a movie
 * group block. Each block is typed by its own entity class. ReferrerBean is defined here and
 * reused by HomeMovieEntity and HomeRecommendEntity for the users attached to their items.
 */
package com.telrirex.movie.entity.home;

import com.telrirex.movie.entity.movie.SlideListInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Home feed: slides, recommendations, programs, topics, ranks and movie groups.
 */
public class HomeDefaultEntity implements Serializable {
    private int code;
    private String msg;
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
     * Groups the blocks as nested objects inside one response. Any block that was not set stays
     * null, so code reading it must handle null separately for each getter.
     */
    public static class DataBean implements Serializable {
        private List<SlideListInfo.DataBean> slide;
        /**
         * Typed as the whole HomeRecommendEntity, so this block carries its own code, msg and
         * total besides the list.
         */
        private HomeRecommendEntity basic;
        private List<HomeMovieEntity> movie;
        private HomeTopicEntity topic;
        /**
         * Only the inner HomeRankEntity.DataBean is kept, so the rank block has no code or msg of
         * its own, unlike basic.
         */
        private HomeRankEntity.DataBean rank;
        private HomeMovieGroupEntity moviegroup;

        public List<SlideListInfo.DataBean> getSlide() {
            return slide;
        }

        public void setSlide(List<SlideListInfo.DataBean> slide) {
            this.slide = slide;
        }

        public HomeRecommendEntity getBasic() {
            return basic;
        }

        public void setBasic(HomeRecommendEntity basic) {
            this.basic = basic;
        }

        public List<HomeMovieEntity> getMovie() {
            return movie;
        }

        public void setMovie(List<HomeMovieEntity> movie) {
            this.movie = movie;
        }

        public HomeTopicEntity getTopic() {
            return topic;
        }

        public void setTopic(HomeTopicEntity topic) {
            this.topic = topic;
        }

        public HomeRankEntity.DataBean getRank() {
            return rank;
        }

        public void setRank(HomeRankEntity.DataBean rank) {
            this.rank = rank;
        }

        public HomeMovieGroupEntity getMoviegroup() {
            return moviegroup;
        }

        public void setMoviegroup(HomeMovieGroupEntity moviegroup) {
            this.moviegroup = moviegroup;
        }

    }
    /**
     * Shared user record. fans_id is an int that defaults to 0, and avatar and headimgurl are two
     * separate image strings with no rule here choosing between them.
     */
    public static class ReferrerBean implements Serializable {
        private int fans_id;
        private String nick_name;
        private String avatar;
        private String headimgurl;

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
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
