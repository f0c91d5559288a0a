/*
 * Models the topic block of the home feed: a list of topic entries with a separate total, embedded
 * in HomeDefaultEntity.DataBean without its own code or msg. Each entry combines ids for the
 * topic, a dynamic, a source and a user with display text, images, a join count and a readable
 * time. Under Gson, JSON keys map onto these fields by their names.
 */
package com.telrirex.movie.entity.home;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Topics of the home feed.
 */
public class HomeTopicEntity implements Serializable {
    private List<DataBean> data;
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean implements Serializable {
        /**
         * A plain int with no constants here; it is stored as given and drives no logic in this
         * class.
         */
        private int type;
        private int topic_id;
        private int dynamic_id;
        private int source_id;
        private int fans_id;
        private String topic;
        /**
         * "abstract" is a reserved word in Java, so the field is named abstractX and this
         * annotation binds the JSON key "abstract" to it. Without the annotation Gson would look
         * for a key named abstractX, and the field would stay null after parsing.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String avatar;
        private String headimgurl;
        /**
         * A primitive count that reads 0 when the key is absent, so a missing count and a real 0
         * look the same.
         */
        private int joinnum;
        /**
         * Already formatted text; no time parsing happens here.
         */
        private String readable_time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public int getDynamic_id() {
            return dynamic_id;
        }

        public void setDynamic_id(int dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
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

        public int getJoinnum() {
            return joinnum;
        }

        public void setJoinnum(int joinnum) {
            this.joinnum = joinnum;
        }

        public String getReadable_time() {
            return readable_time;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
        }

    }
}
