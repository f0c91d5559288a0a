/*
 * Carries a chat-settings response: a numeric code, a msg string and a list of DataBean entries.
 * Each entry holds one user's avatar, names, chat_uid, fans_id and a set of boolean and int
 * relation flags. The class only stores what its setters are given; it checks nothing and derives
 * nothing.
 */
package com.telrirex.movie.entity.user;

import java.util.List;

public class ChatSettingEntity {

    private int code;
    private String msg;
    /**
     * Stays null until setData runs, so iterating it without a null check can throw
     * NullPointerException.
     */
    private List<DataBean> data;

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

    /**
     * A non-static inner class, so each instance is tied to an enclosing ChatSettingEntity and
     * can't be created with a plain new DataBean() from outside one. Making it static would change
     * how other code may construct it.
     */
    public class DataBean {
        private String avatar;
        private String nick_name;
        private String chat_uid;
        /**
         * Every boolean flag in this class starts false until it is set, so an entry that lacks a
         * flag reads as false rather than as unknown.
         */
        private boolean isfollowedbyme;
        private boolean isfollowme;
        private boolean is_disable_i_chat_to_ta;
        private boolean is_disable_ta_chat_to_me;
        private boolean is_ta_not_trouble_me;
        /**
         * 粉丝id
         */
        private int fans_id;
        private boolean isme;
        /**
         * headimgurl is held separately from avatar. Nothing here links the two, so each is set
         * and read on its own.
         */
        private String headimgurl;
        private boolean is_i_not_trouble_ta;
        private boolean is_ta_transparent;
        /**
         * black_type_to_me and black_type_to_ta are ints, not booleans, so they can carry more
         * than two states. Their value is 0 when unset.
         */
        private int black_type_to_me;
        private boolean is_ta_disabled;
        private int black_type_to_ta;
        private boolean is_enable_only_ta_follow_chat_to_ta;

        public String getAvatar() {
            return avatar;
        }

        public int getBlack_type_to_me() {
            return black_type_to_me;
        }

        public int getBlack_type_to_ta() {
            return black_type_to_ta;
        }

        /**
         * chat_uid is a String while fans_id is an int, so the two ids can't be swapped in
         * comparisons without conversion.
         */
        public String getChat_uid() {
            return chat_uid;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNick_name() {
            return nick_name;
        }

        /**
         * Each boolean getter is the field name with an is prefix, so is_disable_i_chat_to_ta
         * becomes isIs_disable_i_chat_to_ta. Renaming a field means renaming its getter and setter
         * to match.
         */
        public boolean isIs_disable_i_chat_to_ta() {
            return is_disable_i_chat_to_ta;
        }

        public boolean isIs_disable_ta_chat_to_me() {
            return is_disable_ta_chat_to_me;
        }

        public boolean isIs_enable_only_ta_follow_chat_to_ta() {
            return is_enable_only_ta_follow_chat_to_ta;
        }

        public boolean isIs_i_not_trouble_ta() {
            return is_i_not_trouble_ta;
        }

        public boolean isIs_ta_disabled() {
            return is_ta_disabled;
        }

        public boolean isIs_ta_not_trouble_me() {
            return is_ta_not_trouble_me;
        }

        public boolean isIs_ta_transparent() {
            return is_ta_transparent;
        }

        public boolean isIsfollowedbyme() {
            return isfollowedbyme;
        }

        public boolean isIsfollowme() {
            return isfollowme;
        }

        public boolean isIsme() {
            return isme;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBlack_type_to_me(int black_type_to_me) {
            this.black_type_to_me = black_type_to_me;
        }

        public void setBlack_type_to_ta(int black_type_to_ta) {
            this.black_type_to_ta = black_type_to_ta;
        }

        public void setChat_uid(String chat_uid) {
            this.chat_uid = chat_uid;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setIs_disable_i_chat_to_ta(boolean is_disable_i_chat_to_ta) {
            this.is_disable_i_chat_to_ta = is_disable_i_chat_to_ta;
        }

        public void setIs_disable_ta_chat_to_me(boolean is_disable_ta_chat_to_me) {
            this.is_disable_ta_chat_to_me = is_disable_ta_chat_to_me;
        }

        public void setIs_enable_only_ta_follow_chat_to_ta(boolean is_enable_only_ta_follow_chat_to_ta) {
            this.is_enable_only_ta_follow_chat_to_ta = is_enable_only_ta_follow_chat_to_ta;
        }

        public void setIs_i_not_trouble_ta(boolean is_i_not_trouble_ta) {
            this.is_i_not_trouble_ta = is_i_not_trouble_ta;
        }

        public void setIs_ta_disabled(boolean is_ta_disabled) {
            this.is_ta_disabled = is_ta_disabled;
        }

        public void setIs_ta_not_trouble_me(boolean is_ta_not_trouble_me) {
            this.is_ta_not_trouble_me = is_ta_not_trouble_me;
        }

        public void setIs_ta_transparent(boolean is_ta_transparent) {
            this.is_ta_transparent = is_ta_transparent;
        }

        public void setIsfollowedbyme(boolean isfollowedbyme) {
            this.isfollowedbyme = isfollowedbyme;
        }

        public void setIsfollowme(boolean isfollowme) {
            this.isfollowme = isfollowme;
        }

        public void setIsme(boolean isme) {
            this.isme = isme;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }
}
