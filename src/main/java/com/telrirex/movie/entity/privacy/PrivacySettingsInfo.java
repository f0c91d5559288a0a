/*
 * Holds a privacy settings result made of an int code and one DataBean of flags, where each flag
 * is an int with a getter and a setter that store and return it unchanged. Nothing here validates
 * values or links fields to each other, so any field never set reads as 0 and data reads as null.
 * DataBean is an inner class, not a static one, so each instance is tied to the
 * PrivacySettingsInfo that created it.
 */
package com.telrirex.movie.entity.privacy;

import java.io.Serializable;

public class PrivacySettingsInfo implements Serializable {
    /**
     * Status number stored exactly as given; no value of it is checked or treated as success or
     * failure here.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reading any flag.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because it is non-static, a DataBean can only be built through an outer instance, as
     * outer.new DataBean(). Serializing it also writes the enclosing PrivacySettingsInfo, because
     * every instance keeps a hidden reference to that outer object.
     */
    public class DataBean  implements Serializable{
        /**
         * Record identifier, 0 if never set; it is kept alongside fans_id, and neither is checked
         * against the other.
         */
        private int privacy_id;
        private int fans_id;
        /**
         * Each flag below is a plain int with no range check, so any value, not only 0 or 1, is
         * kept and returned as is.
         */
        private int is_enable_follow_notification;//是否允许关注通知
        private int is_enable_like_notification;//是否允许点赞通知
        private int is_enable_comment_notification;//是否允许评论通知
        private int is_enable_at_notification;//是否允许@通知
        /**
         * From here the sense flips: this flag and the next two are named and noted as disable
         * flags, the reverse of the enable flags around them, so a single rule applied to every
         * flag would misread them.
         */
        private int is_disable_movie_notification;//是否关闭电影提醒通知
        private int is_disable_recommend_notification;//是否关闭推荐通知
        private int is_disable_message_notification;//是否关闭信息通知
        /**
         * Despite its enable prefix, its note describes a limit on who may send private messages
         * rather than a notification switch.
         */
        private int is_enable_only_my_follow_chat_to_me;//是否只允许被关注的人私信
        private int is_enable_dynamic_notification;//是否允许动态通知
        private int is_enable_topic_notification;//是否允许话题通知
        private int is_enable_moviegroup_notification;//是否允许电影表通知
        /**
         * The four hide flags are noted as hiding the user's own content rather than switching
         * notifications, so they belong to a different group than the flags above.
         */
        private int is_hide_created_movie_group;//是否隐藏创建的电影表
        private int is_hide_collected_movie_group;//是否隐藏收藏的电影表
        private int is_hide_published_dynamic;//是否隐藏发布的动态
        private int is_hide_recommended_movie;//是否隐藏推荐的电影
        /**
         * A disable flag placed last, after the hide flags, so it is easy to miss when grouping
         * flags by their sense.
         */
        private int is_disable_calendar_notification;//是否关闭日历提醒通知

        public int getPrivacy_id() {
            return privacy_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public int getIs_enable_follow_notification() {
            return is_enable_follow_notification;
        }

        public int getIs_enable_like_notification() {
            return is_enable_like_notification;
        }

        public int getIs_enable_comment_notification() {
            return is_enable_comment_notification;
        }

        public int getIs_enable_at_notification() {
            return is_enable_at_notification;
        }

        public int getIs_disable_movie_notification() {
            return is_disable_movie_notification;
        }

        public int getIs_disable_recommend_notification() {
            return is_disable_recommend_notification;
        }

        public int getIs_disable_message_notification() {
            return is_disable_message_notification;
        }

        /**
         * Returns the private-message limit flag, not a notification flag, even though it sits
         * among the notification getters.
         */
        public int getIs_enable_only_my_follow_chat_to_me() {
            return is_enable_only_my_follow_chat_to_me;
        }

        public int getIs_enable_dynamic_notification() {
            return is_enable_dynamic_notification;
        }

        public int getIs_enable_topic_notification() {
            return is_enable_topic_notification;
        }

        public int getIs_enable_moviegroup_notification() {
            return is_enable_moviegroup_notification;
        }

        public int getIs_hide_created_movie_group() {
            return is_hide_created_movie_group;
        }

        public int getIs_hide_collected_movie_group() {
            return is_hide_collected_movie_group;
        }

        public int getIs_hide_published_dynamic() {
            return is_hide_published_dynamic;
        }

        public int getIs_hide_recommended_movie() {
            return is_hide_recommended_movie;
        }

        public int getIs_disable_calendar_notification() {
            return is_disable_calendar_notification;
        }

        /**
         * Each setter simply overwrites its field; there are no side effects, and no other object
         * is told about the change.
         */
        public void setPrivacy_id(int privacy_id) {
            this.privacy_id = privacy_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setIs_enable_follow_notification(int is_enable_follow_notification) {
            this.is_enable_follow_notification = is_enable_follow_notification;
        }

        public void setIs_enable_like_notification(int is_enable_like_notification) {
            this.is_enable_like_notification = is_enable_like_notification;
        }

        public void setIs_enable_comment_notification(int is_enable_comment_notification) {
            this.is_enable_comment_notification = is_enable_comment_notification;
        }

        public void setIs_enable_at_notification(int is_enable_at_notification) {
            this.is_enable_at_notification = is_enable_at_notification;
        }

        public void setIs_disable_movie_notification(int is_disable_movie_notification) {
            this.is_disable_movie_notification = is_disable_movie_notification;
        }

        public void setIs_disable_recommend_notification(int is_disable_recommend_notification) {
            this.is_disable_recommend_notification = is_disable_recommend_notification;
        }

        public void setIs_disable_message_notification(int is_disable_message_notification) {
            this.is_disable_message_notification = is_disable_message_notification;
        }

        public void setIs_enable_only_my_follow_chat_to_me(int is_enable_only_my_follow_chat_to_me) {
            this.is_enable_only_my_follow_chat_to_me = is_enable_only_my_follow_chat_to_me;
        }

        public void setIs_enable_dynamic_notification(int is_enable_dynamic_notification) {
            this.is_enable_dynamic_notification = is_enable_dynamic_notification;
        }

        public void setIs_enable_topic_notification(int is_enable_topic_notification) {
            this.is_enable_topic_notification = is_enable_topic_notification;
        }

        public void setIs_enable_moviegroup_notification(int is_enable_moviegroup_notification) {
            this.is_enable_moviegroup_notification = is_enable_moviegroup_notification;
        }

        public void setIs_hide_created_movie_group(int is_hide_created_movie_group) {
            this.is_hide_created_movie_group = is_hide_created_movie_group;
        }

        public void setIs_hide_collected_movie_group(int is_hide_collected_movie_group) {
            this.is_hide_collected_movie_group = is_hide_collected_movie_group;
        }

        public void setIs_hide_published_dynamic(int is_hide_published_dynamic) {
            this.is_hide_published_dynamic = is_hide_published_dynamic;
        }

        public void setIs_hide_recommended_movie(int is_hide_recommended_movie) {
            this.is_hide_recommended_movie = is_hide_recommended_movie;
        }

        public void setIs_disable_calendar_notification(int is_disable_calendar_notification) {
            this.is_disable_calendar_notification = is_disable_calendar_notification;
        }
    }
}
