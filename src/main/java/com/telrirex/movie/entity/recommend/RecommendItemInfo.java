/*
 * Holds a list reply with a code, a msg, two counts rtotal and dtotal, and a list of DataBean
 * items. Each item combines ids, author fields, a poster, text, a like count and a list of image
 * strings with display state that can change on the item between renders. Most DataBean members
 * are plain getter and setter pairs. DataBean implements Expandable through getStatus and
 * setStatus, so code that works on Expandable objects reads and writes the status field.
 */
package com.telrirex.movie.entity.recommend;

import com.telrirex.movie.widget.relation.ExpandStatus;
import com.telrirex.movie.widget.relation.Expandable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendItemInfo {

    private int code;
    private String msg;
    private int rtotal;
    private int dtotal;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getDtotal() {
        return dtotal;
    }

    public String getMsg() {
        return msg;
    }

    public int getRtotal() {
        return rtotal;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDtotal(int dtotal) {
        this.dtotal = dtotal;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRtotal(int rtotal) {
        this.rtotal = rtotal;
    }

    /**
     * DataBean is an inner class, so every instance keeps a reference to the RecommendItemInfo
     * that created it, and code outside must build one as info.new DataBean().
     */
    public class DataBean implements Serializable, Expandable {

        private int recommend_id;
        private int base_id;
        private int fans_id;
        private String nick_name;
        private String avatar;
        private String headimgurl;
        private String poster;
        private String time;
        private String reason;
        private int likenum;
        /**
         * The same ArrayList reference is stored and returned, so a caller that changes the list
         * from getImage also changes this item's images.
         */
        private ArrayList<String> image;
        private String film_name;
        private int audit_status;
        /**
         * Defaults to false and is kept apart from status; neither setter updates the other, so
         * code that needs both to agree must set both.
         */
        private boolean isExpanded;
        /**
         * Null until setStatus is called, so callers of getStatus have to handle null.
         */
        private ExpandStatus status;
        private boolean is_dialogue;
        private String readable_time;

        public int getAudit_status() {
            return audit_status;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBase_id() {
            return base_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getFilm_name() {
            return film_name;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public int getLikenum() {
            return likenum;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPoster() {
            return poster;
        }

        public String getReadable_time() {
            return readable_time;
        }

        public String getReason() {
            return reason;
        }

        public int getRecommend_id() {
            return recommend_id;
        }

        @Override
        public ExpandStatus getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public boolean isIs_dialogue() {
            return is_dialogue;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setFilm_name(String film_name) {
            this.film_name = film_name;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setImage(ArrayList<String> image) {
            this.image = image;
        }

        public void setIs_dialogue(boolean is_dialogue) {
            this.is_dialogue = is_dialogue;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRecommend_id(int recommend_id) {
            this.recommend_id = recommend_id;
        }

        @Override
        public void setStatus(ExpandStatus status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
