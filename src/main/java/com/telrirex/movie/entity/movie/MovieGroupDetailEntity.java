/*
 * Describes one movie group's detail in four shapes: DataBean entries for the movies in the group,
 * one InfoBean for the group itself, RelativeBean entries for other groups, and a SharedMember
 * block nested inside InfoBean. The outer class keeps the movie list and its total beside info and
 * relative, so one object carries both the movie entries and the group data. Every nested class is
 * a Serializable bean whose getters and setters pass references straight through. A list or array
 * read from one can therefore be changed in place by its caller.
 */
package com.telrirex.movie.entity.movie;

import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.home.HomeDefaultEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A movie group's detail: its movies, its info and related groups.
 */
public class MovieGroupDetailEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * The movies in the order the list was set. getData returns this list itself, not a copy.
     */
    private List<DataBean> data;
    /**
     * A single object rather than a list. It stays null until set.
     */
    private InfoBean info;
    private List<RelativeBean> relative;
    /**
     * total is stored apart from data, and nothing here keeps the two equal, so data may hold 20
     * entries while total reads 135.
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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<RelativeBean> getRelative() {
        return relative;
    }

    public void setRelative(List<RelativeBean> relative) {
        this.relative = relative;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A movie inside the group. base_id and movie_id are two separate int ids. year, length and
     * release_date are strings, so they need parsing before any numeric or date work.
     */
    public static class DataBean implements Serializable {
        private int base_id;
        private int movie_id;
        private String real_name;
        private String poster;
        private String year;
        private String length;
        private String actors;
        private String release_date;
        private String brief_comment;
        /**
         * category and made_in are arrays rather than lists. Their getters return the stored
         * arrays, so writing into them changes this bean, and an unset array is null rather than
         * empty.
         */
        private String[] category;
        private String[] made_in;
        /**
         * Both flags read false when never set, which looks the same as an explicit false. Their
         * accessors carry the doubled prefix, as in isIsviewedbyme.
         */
        private boolean isviewedbyme;
        private boolean iswantedbyme;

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

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public String getRelease_date() {
            return release_date;
        }

        public void setRelease_date(String release_date) {
            this.release_date = release_date;
        }

        public String getBrief_comment() {
            return brief_comment;
        }

        public void setBrief_comment(String brief_comment) {
            this.brief_comment = brief_comment;
        }

        public String[] getCategory() {
            return category;
        }

        public void setCategory(String[] category) {
            this.category = category;
        }

        public String[] getMade_in() {
            return made_in;
        }

        public void setMade_in(String[] made_in) {
            this.made_in = made_in;
        }

        public boolean isIsviewedbyme() {
            return isviewedbyme;
        }

        public void setIsviewedbyme(boolean isviewedbyme) {
            this.isviewedbyme = isviewedbyme;
        }

        public boolean isIswantedbyme() {
            return iswantedbyme;
        }

        public void setIswantedbyme(boolean iswantedbyme) {
            this.iswantedbyme = iswantedbyme;
        }

    }
    /**
     * The group's own record: int ids, type and status; string text and image fields; the owner
     * fields nick_name, avatar, headimgurl and chat_uid; counters; a Tag list; the shared member
     * block; and a set of boolean flags.
     */
    public static class InfoBean implements Serializable {
        private int movie_group_id;
        private int fans_id;
        private int type;
        private int status;
        private String name;
        private String desc;
        private String cover;
        /**
         * date is a plain string that nothing here parses, so its format is whatever the setter
         * received.
         */
        private String date;
        private String nick_name;
        private String avatar;
        private String headimgurl;
        /**
         * chat_uid is a string while movie_group_id and fans_id are ints, so it cannot be compared
         * with them without conversion.
         */
        private String chat_uid;
        /**
         * movienum, originalnum, collectednum and sharenum read 0 when never set, so 0 cannot be
         * told apart from a missing count.
         */
        private int movienum;
        private int originalnum;
        private int collectednum;
        private int sharenum;
        /**
         * black_type_to_me and black_type_to_ta are kept as raw ints, and this class assigns no
         * meaning to their values.
         */
        private int black_type_to_me;
        private int black_type_to_ta;
        /**
         * tag and shared_member stay null unless set, so getShared_member().getData() needs a null
         * check at both steps.
         */
        private List<Tag> tag;
        private SharedMember shared_member;
        /**
         * Boolean accessors put "is" before the field name, giving names such as
         * isIs_shared_member and isIs_disable_i_chat_to_ta. A renamed field needs its accessors
         * renamed to keep the pair.
         */
        private boolean isme;
        private boolean isfollowme;
        private boolean iscollectedbyme;
        private boolean is_shared_member;
        private boolean is_disable_i_chat_to_ta;
        private boolean is_enable_only_ta_follow_chat_to_ta;

        public int getMovie_group_id() {
            return movie_group_id;
        }

        public void setMovie_group_id(int movie_group_id) {
            this.movie_group_id = movie_group_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        public String getChat_uid() {
            return chat_uid;
        }

        public void setChat_uid(String chat_uid) {
            this.chat_uid = chat_uid;
        }

        public int getMovienum() {
            return movienum;
        }

        public void setMovienum(int movienum) {
            this.movienum = movienum;
        }

        public int getOriginalnum() {
            return originalnum;
        }

        public void setOriginalnum(int originalnum) {
            this.originalnum = originalnum;
        }

        public int getCollectednum() {
            return collectednum;
        }

        public void setCollectednum(int collectednum) {
            this.collectednum = collectednum;
        }

        public int getSharenum() {
            return sharenum;
        }

        public void setSharenum(int sharenum) {
            this.sharenum = sharenum;
        }

        public int getBlack_type_to_me() {
            return black_type_to_me;
        }

        public void setBlack_type_to_me(int black_type_to_me) {
            this.black_type_to_me = black_type_to_me;
        }

        public int getBlack_type_to_ta() {
            return black_type_to_ta;
        }

        public void setBlack_type_to_ta(int black_type_to_ta) {
            this.black_type_to_ta = black_type_to_ta;
        }

        public List<Tag> getTag() {
            return tag;
        }

        public void setTag(List<Tag> tag) {
            this.tag = tag;
        }

        public SharedMember getShared_member() {
            return shared_member;
        }

        public void setShared_member(SharedMember shared_member) {
            this.shared_member = shared_member;
        }

        public boolean isIsme() {
            return isme;
        }

        public void setIsme(boolean isme) {
            this.isme = isme;
        }

        public boolean isIsfollowme() {
            return isfollowme;
        }

        public void setIsfollowme(boolean isfollowme) {
            this.isfollowme = isfollowme;
        }

        public boolean isIscollectedbyme() {
            return iscollectedbyme;
        }

        public void setIscollectedbyme(boolean iscollectedbyme) {
            this.iscollectedbyme = iscollectedbyme;
        }

        public boolean isIs_shared_member() {
            return is_shared_member;
        }

        public void setIs_shared_member(boolean is_shared_member) {
            this.is_shared_member = is_shared_member;
        }

        public boolean isIs_disable_i_chat_to_ta() {
            return is_disable_i_chat_to_ta;
        }

        public void setIs_disable_i_chat_to_ta(boolean is_disable_i_chat_to_ta) {
            this.is_disable_i_chat_to_ta = is_disable_i_chat_to_ta;
        }

        public boolean isIs_enable_only_ta_follow_chat_to_ta() {
            return is_enable_only_ta_follow_chat_to_ta;
        }

        public void setIs_enable_only_ta_follow_chat_to_ta(boolean is_enable_only_ta_follow_chat_to_ta) {
            this.is_enable_only_ta_follow_chat_to_ta = is_enable_only_ta_follow_chat_to_ta;
        }

    }
    /**
     * A related group carrying only ids, type, name and summary_cover, a subset of the fields in
     * InfoBean.
     */
    public static class RelativeBean implements Serializable {
        private int movie_group_id;
        private int fans_id;
        private int type;
        private String name;
        private String summary_cover;

        public int getMovie_group_id() {
            return movie_group_id;
        }

        public void setMovie_group_id(int movie_group_id) {
            this.movie_group_id = movie_group_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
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

        public String getSummary_cover() {
            return summary_cover;
        }

        public void setSummary_cover(String summary_cover) {
            this.summary_cover = summary_cover;
        }

    }
    /**
     * A member block with a list of HomeDefaultEntity.ReferrerBean entries and a count. As in the
     * outer class, total is stored apart from data and is not derived from data.size().
     */
    public static class SharedMember implements Serializable {
        private List<HomeDefaultEntity.ReferrerBean> data;
        private int total;

        public List<HomeDefaultEntity.ReferrerBean> getData() {
            return data;
        }

        public void setData(List<HomeDefaultEntity.ReferrerBean> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }
}
