/*
 * Holds a list response: an int code, an int total, a message string and a list of DataBean rows,
 * each holding a user's names, image links, ids, counters and relation flags. The outer class is
 * not Serializable but DataBean is, so single rows can be serialized while the wrapper cannot.
 * Setters assign values without checks or copies.
 */
package com.telrirex.movie.entity.attention;

import java.io.Serializable;
import java.util.List;

public class AttentionedEntity {

    private int code;
    private int total;
    private String msg;
    /**
     * Null until setData is called; total is a separate int and is not kept in step with the list
     * size here.
     */
    private List<DataBean> data;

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
     * Static nested and Serializable; its protected fields are reachable from subclasses and from
     * classes in the same package, while the private ones are reachable only through the
     * accessors.
     */
    public static class DataBean implements Serializable{

        protected String nick_name;
        protected int commonnum;
        /**
         * Stored as an int rather than a boolean; this class does not define which values are
         * allowed.
         */
        private int is_enable_only_ta_follow_chat_to_ta;
        protected String chat_uid;
        /**
         * black_type_to_me and black_type_to_ta are two separate ints; setting one leaves the
         * other unchanged.
         */
        private int black_type_to_me;
        protected boolean is_disable_i_chat_to_ta;
        protected int fans_id;
        protected String avatar;
        private int black_type_to_ta;
        protected String headimgurl;
        /**
         * isme, isfollowme and isfollowedbyme are independent flags, each false until set; no
         * combination is rejected.
         */
        protected boolean isme;
        protected boolean isfollowme;
        protected boolean isfollowedbyme;
        /**
         * Set only through setCutNickName; nothing here derives it from nick_name, so it stays
         * null unless a caller fills it.
         */
        private String cutNickName;

        public String getNick_name() {
            return nick_name;
        }

        public int getCommonnum() {
            return commonnum;
        }

        public int getIs_enable_only_ta_follow_chat_to_ta() {
            return is_enable_only_ta_follow_chat_to_ta;
        }

        public String getChat_uid() {
            return chat_uid;
        }

        public int getBlack_type_to_me() {
            return black_type_to_me;
        }

        /**
         * Returns a Boolean boxed from the primitive field, so the result is never null and always
         * equals the stored flag.
         */
        public Boolean isIs_disable_i_chat_to_ta() {
            return is_disable_i_chat_to_ta;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBlack_type_to_ta() {
            return black_type_to_ta;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public boolean isIsme() {
            return isme;
        }

        public boolean isIsfollowme() {
            return isfollowme;
        }

        public boolean isIsfollowedbyme() {
            return isfollowedbyme;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setCommonnum(int commonnum) {
            this.commonnum = commonnum;
        }

        public void setIs_enable_only_ta_follow_chat_to_ta(int is_enable_only_ta_follow_chat_to_ta) {
            this.is_enable_only_ta_follow_chat_to_ta = is_enable_only_ta_follow_chat_to_ta;
        }

        public void setChat_uid(String chat_uid) {
            this.chat_uid = chat_uid;
        }

        public void setBlack_type_to_me(int black_type_to_me) {
            this.black_type_to_me = black_type_to_me;
        }

        public void setIs_disable_i_chat_to_ta(boolean is_disable_i_chat_to_ta) {
            this.is_disable_i_chat_to_ta = is_disable_i_chat_to_ta;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBlack_type_to_ta(int black_type_to_ta) {
            this.black_type_to_ta = black_type_to_ta;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setIsme(boolean isme) {
            this.isme = isme;
        }

        public void setIsfollowme(boolean isfollowme) {
            this.isfollowme = isfollowme;
        }

        public void setIsfollowedbyme(boolean isfollowedbyme) {
            this.isfollowedbyme = isfollowedbyme;
        }

        public String getCutNickName() {
            return cutNickName;
        }

        public void setCutNickName(String cutNickName) {
            this.cutNickName = cutNickName;
        }
    }
}
