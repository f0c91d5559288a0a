/*
 * Holds a list of DataBean entries with a status code, message and total. Each DataBean carries
 * the string fields avatar, headimgurl, image and nick_name; the integers width, height and
 * likenum; three integer ids for base, fan and still; and a boolean like flag. Only DataBean is
 * Serializable, so entries can be passed on one at a time through Java serialization while the
 * holder cannot.
 */
package com.telrirex.movie.entity.calendar;

import java.io.Serializable;
import java.util.List;

public class MomentEntity {

    private int code;
    private String msg;
    private int total;

    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serialization writes every field. All of them are Strings, ints or a boolean, so adding a
     * field of a non-serializable type would make writing an entry throw NotSerializableException.
     */
    public static class DataBean implements Serializable{
        private String avatar;
        private int base_id;
        private int fans_id;
        private String headimgurl;
        /**
         * width and height are plain ints with no validation and default to 0 when unset, so a
         * caller that divides by either one must handle 0.
         */
        private int height;
        private String image;
        /**
         * islikedbyme and likenum are stored independently, and setting one never updates the
         * other.
         */
        private boolean islikedbyme;
        private int likenum;
        private String nick_name;
        private int still_id;
        private int width;

        public String getAvatar() {
            return avatar;
        }

        public int getBase_id() {
            return base_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getHeight() {
            return height;
        }

        public String getImage() {
            return image;
        }

        public boolean isIslikedbyme() {
            return islikedbyme;
        }

        public int getLikenum() {
            return likenum;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getStill_id() {
            return still_id;
        }

        public int getWidth() {
            return width;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIslikedbyme(boolean islikedbyme) {
            this.islikedbyme = islikedbyme;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setStill_id(int still_id) {
            this.still_id = still_id;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
