/*
 * Models a profile response: a status code, a message and one data object describing a person from
 * the current user's side, with identity, display strings, follow counts, block codes and many
 * relation and state flags. Everything is a plain field with a getter and setter. The only derived
 * value is is_chat_to_disable, which combines the two chat-disabling flags.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * A person's profile as seen by the current user.
 */
public class PersonInfoEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * data is a single object, not a list, and stays null until set, so reading its fields needs a
     * null check first.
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

    public static class DataBean implements Serializable {
        /**
         * fans_id and auth_id are separate ints, and nothing here relates one to the other.
         */
        private int fans_id;
        private int auth_id;
        private String nick_name;
        private String avatar;
        private String headimgurl;
        private String cover;
        private String title;
        private String interest;
        private String chat_uid;
        /**
         * Both counts are plain ints with no checks, so a negative or stale value passes through
         * unchanged.
         */
        private int followmenum;
        private int followedbymenum;
        /**
         * dispose_remain is a String, so any number it shows is text and must be parsed before any
         * arithmetic.
         */
        private String dispose_remain;
        /**
         * The two black_type codes are raw ints kept as received; no method here interprets them.
         */
        private int black_type_to_me;
        private int black_type_to_ta;
        /**
         * isme, isfollowme and isfollowedbyme are independent, so a mutual follow has both follow
         * flags true, and nothing stops isme from being true together with the other two.
         */
        private boolean isme;
        private boolean isfollowme;
        private boolean isfollowedbyme;
        /**
         * These four state flags are stored separately, and no method here combines them.
         */
        private boolean is_banned;
        private boolean is_disabled;
        private boolean is_locked;
        private boolean is_transparent;
        /**
         * The two chat-disable flags point in opposite directions, and only these two feed
         * is_chat_to_disable.
         */
        private boolean is_disable_i_chat_to_ta;
        private boolean is_disable_ta_chat_to_me;
        private boolean is_enable_only_ta_follow_chat_to_ta;
        private boolean is_ta_not_trouble_me;

        /**
         * Returns true when chat is disabled in either direction. For example, i-to-ta false and
         * ta-to-me true gives true; only both false gives false. The fields are read on each call,
         * so setting either flag changes the next result.
         */
        public boolean is_chat_to_disable() {
        return is_disable_i_chat_to_ta || is_disable_ta_chat_to_me;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getChat_uid() {
            return chat_uid;
        }

        public void setChat_uid(String chat_uid) {
            this.chat_uid = chat_uid;
        }

        public int getFollowmenum() {
            return followmenum;
        }

        public void setFollowmenum(int followmenum) {
            this.followmenum = followmenum;
        }

        public int getFollowedbymenum() {
            return followedbymenum;
        }

        public void setFollowedbymenum(int followedbymenum) {
            this.followedbymenum = followedbymenum;
        }

        public String getDispose_remain() {
            return dispose_remain;
        }

        public void setDispose_remain(String dispose_remain) {
            this.dispose_remain = dispose_remain;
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

        /**
         * Like the other boolean getters, this one prefixes is to the field name, so bean tools
         * see property names such as isme and is_banned.
         */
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

        public boolean isIsfollowedbyme() {
            return isfollowedbyme;
        }

        public void setIsfollowedbyme(boolean isfollowedbyme) {
            this.isfollowedbyme = isfollowedbyme;
        }

        public boolean isIs_banned() {
            return is_banned;
        }

        public void setIs_banned(boolean is_banned) {
            this.is_banned = is_banned;
        }

        public boolean isIs_disabled() {
            return is_disabled;
        }

        public void setIs_disabled(boolean is_disabled) {
            this.is_disabled = is_disabled;
        }

        public boolean isIs_locked() {
            return is_locked;
        }

        public void setIs_locked(boolean is_locked) {
            this.is_locked = is_locked;
        }

        public boolean isIs_transparent() {
            return is_transparent;
        }

        public void setIs_transparent(boolean is_transparent) {
            this.is_transparent = is_transparent;
        }

        public boolean isIs_disable_i_chat_to_ta() {
            return is_disable_i_chat_to_ta;
        }

        /**
         * Setting this flag or is_disable_ta_chat_to_me is the only way to change
         * is_chat_to_disable, which has no setter of its own.
         */
        public void setIs_disable_i_chat_to_ta(boolean is_disable_i_chat_to_ta) {
            this.is_disable_i_chat_to_ta = is_disable_i_chat_to_ta;
        }

        public boolean isIs_disable_ta_chat_to_me() {
            return is_disable_ta_chat_to_me;
        }

        public void setIs_disable_ta_chat_to_me(boolean is_disable_ta_chat_to_me) {
            this.is_disable_ta_chat_to_me = is_disable_ta_chat_to_me;
        }

        /**
         * This flag is not part of is_chat_to_disable, so that method can return false while this
         * flag is true.
         */
        public boolean isIs_enable_only_ta_follow_chat_to_ta() {
            return is_enable_only_ta_follow_chat_to_ta;
        }

        public void setIs_enable_only_ta_follow_chat_to_ta(boolean is_enable_only_ta_follow_chat_to_ta) {
            this.is_enable_only_ta_follow_chat_to_ta = is_enable_only_ta_follow_chat_to_ta;
        }

        /**
         * is_ta_not_trouble_me is also outside is_chat_to_disable and is read only through its own
         * getter.
         */
        public boolean isIs_ta_not_trouble_me() {
            return is_ta_not_trouble_me;
        }

        public void setIs_ta_not_trouble_me(boolean is_ta_not_trouble_me) {
            this.is_ta_not_trouble_me = is_ta_not_trouble_me;
        }

    }
}
