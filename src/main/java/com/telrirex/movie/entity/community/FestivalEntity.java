/*
 * Holds one response as plain state: an Award, a HotTopicBean under info, an int code and a String
 * msg, two counters max_number and current_number, and three lists (pre_movie and movie of
 * MovieBean, celebrity of CelebrityBean). Every accessor only reads or writes its field, so
 * nothing is checked, defaulted or copied. A list handed to a setter is the same list the getter
 * later returns, so changes through either reference are seen by both. Until they are set, object
 * fields are null and ints are 0. The nested bean classes implement Serializable so they can be
 * written out inside the outer object under Java serialization.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.detail.databean.Award;

import java.io.Serializable;
import java.util.List;

public class FestivalEntity implements Serializable {

    private Award award;
    /**
     * Reuses the topic bean from HotTopicBean.java for the info block, so the same getters work
     * here as in the topic lists.
     */
    private HotTopicBean info;
    private int code;
    private String msg;
    /**
     * The code never compares max_number with current_number, so any bound between them must be
     * kept by whoever fills this object.
     */
    private int max_number;
    private int current_number;
    /**
     * pre_movie and movie share the MovieBean type, so entries of either list carry the same
     * fields, award_id included.
     */
    private List<MovieBean> pre_movie;
    private List<MovieBean> movie;
    private List<CelebrityBean> celebrity;

    public Award getAward() {
        return award;
    }

    public void setAward(Award award) {
        this.award = award;
    }

    public HotTopicBean getInfo() {
        return info;
    }

    public void setInfo(HotTopicBean info) {
        this.info = info;
    }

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

    public int getMax_number() {
        return max_number;
    }

    public void setMax_number(int max_number) {
        this.max_number = max_number;
    }

    public int getCurrent_number() {
        return current_number;
    }

    public void setCurrent_number(int current_number) {
        this.current_number = current_number;
    }

    public List<MovieBean> getPre_movie() {
        return pre_movie;
    }

    public void setPre_movie(List<MovieBean> pre_movie) {
        this.pre_movie = pre_movie;
    }

    public List<MovieBean> getMovie() {
        return movie;
    }

    public void setMovie(List<MovieBean> movie) {
        this.movie = movie;
    }

    public List<CelebrityBean> getCelebrity() {
        return celebrity;
    }

    public void setCelebrity(List<CelebrityBean> celebrity) {
        this.celebrity = celebrity;
    }


    /**
     * Per-movie entry whose fields start at 0 or null and change only through the setters.
     */
    public static class MovieBean implements Serializable{

        private int base_id;
        private String item;
        private int item_id;
        private String poster;
        private String real_name;
        private String year;

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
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

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
        /**
         * award_id sits after the year accessors but is an ordinary field like the rest, and its
         * default 0 cannot be told apart from an explicit 0.
         */
        private int award_id;

        public int getAward_id() {
            return award_id;
        }

        public void setAward_id(int award_id) {
            this.award_id = award_id;
        }
    }

    /**
     * Per-celebrity entry for the celebrity list; it shares the item and item_id names with
     * MovieBean but is a separate type, so code must handle the two kinds of list separately.
     */
    public static class CelebrityBean implements Serializable{

        private int celebrity_id;
        private String item;
        private int item_id;
        private String avatar;
        private String name;

        public int getCelebrity_id() {
            return celebrity_id;
        }

        public void setCelebrity_id(int celebrity_id) {
            this.celebrity_id = celebrity_id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds a name with an int number and, like the other nested beans, has no logic beyond its
     * accessors.
     */
    public static class FestivalBean implements Serializable{
        private String name;
        private int number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
