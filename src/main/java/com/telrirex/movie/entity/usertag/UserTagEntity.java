/*
 * Holds a user-tag API reply: a numeric code and a message around a data object with the user's
 * profile and a list of tags. Every class here, nested ones included, is Serializable, so the
 * whole tree can be written with Java serialization. A field missing from the JSON keeps its
 * default: 0 for ints and null for strings, objects and lists.
 */
package com.telrirex.movie.entity.usertag;

import java.io.Serializable;
import java.util.List;

public class UserTagEntity implements Serializable {

    /**
     * This is the top-level code that LoginInterceptor checks, and a login error value opens the
     * login screen before this object is filled.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so Gson can create it without an outer UserTagEntity.
     */
    public static class DataBean implements Serializable {

        private UserInfo userInfo;
        /**
         * Null, not empty, when the reply has no tags key.
         */
        private List<TagInfo> tags;

        public List<TagInfo> getTags() {
            return tags;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setTags(List<TagInfo> tags) {
            this.tags = tags;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

    }

    public static class TagInfo implements Serializable {

        /**
         * Field names are kept as written because Gson matches JSON keys to field names by
         * default.
         */
        private int tag_id;
        private int type;
        private String tag;
        private String color;

        public String getColor() {
            return color;
        }

        public String getTag() {
            return tag;
        }

        public int getTag_id() {
            return tag_id;
        }

        public int getType() {
            return type;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * sex is an int and birthday a String, and both are stored as received, with no parsing or
     * checks.
     */
    public static class UserInfo implements Serializable {

        private int fans_id;
        private String birthday;
        private String avatar;
        private int sex;
        private String headimgurl;
        private String interest;
        private String nick_name;

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getInterest() {
            return interest;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getSex() {
            return sex;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
