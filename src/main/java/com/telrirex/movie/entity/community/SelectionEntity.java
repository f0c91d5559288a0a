/*
 * Holds a response made of an int code, a String msg, a total, a list of month strings, a list of
 * DataBean entries and a list of AttentionedEntity.DataBean records under fans. DataBean builds on
 * DynamicDataBean and adds a nested DataBean under dynamic and a list of SlashBean entries, so one
 * entry can wrap another of the same type. CommentBean is a separate nested record with its own
 * author, count, movie and score fields. SubscribeTopicEntity reuses DataBean as its list element,
 * so changes to DataBean affect both responses. All members are plain fields with accessors and no
 * logic.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;

import java.io.Serializable;
import java.util.List;

public class SelectionEntity {

    private int code;
    private String msg;
    private int total;
    private List<String> months;
    /**
     * Each DataBean is also a DynamicDataBean, so code that expects the parent type can take these
     * entries directly.
     */
    private List<DataBean> data;
    /**
     * fans reuses AttentionedEntity.DataBean, so its fields come from that class rather than from
     * this file.
     */
    private List<AttentionedEntity.DataBean> fans;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getMonths() {
        return months;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<AttentionedEntity.DataBean> getFans() {
        return fans;
    }

    public void setFans(List<AttentionedEntity.DataBean> fans) {
        this.fans = fans;
    }

    /**
     * Both constructors pass straight to DynamicDataBean, so the base fields are set there, and
     * the fields declared below start null until their setters are called.
     */
    public static class DataBean extends DynamicDataBean implements Serializable {



        /**
         * Forwards did, datetime and type to the parent constructor unchanged.
         */
        public DataBean(int did, String datetime, int type) {
            super(did, datetime, type);
        }

        /**
         * Copies only through the parent constructor, so dynamic and slash of the new object are
         * not taken from dataBean and stay null; a caller who needs them must copy them with the
         * setters.
         */
        public DataBean(DataBean dataBean) {
            super(dataBean);
        }

        /**
         * dynamic has the same type as its owner, so entries can nest, and following getDynamic
         * from entry to entry ends at the first null.
         */
        private DataBean dynamic;
        /**
         * slash is stored by reference, so adding to the returned list changes this entry's list.
         */
        private List<SlashBean> slash;

        public DataBean getDynamic() {
            return dynamic;
        }

        public void setDynamic(DataBean dynamic) {
            this.dynamic = dynamic;
        }

        public List<SlashBean> getSlash() {
            return slash;
        }

        public void setSlash(List<SlashBean> slash) {
            this.slash = slash;
        }
        /**
         * One slash item with its slash_dynamic_id, a fans_id, the content text, a nick_name and
         * an at list of DynamicDataBean.DynamicAtBean.
         */
        public static class SlashBean implements Serializable{

            private int slash_dynamic_id;
            private int fans_id;
            private String content;
            private String nick_name;
            private List<DynamicDataBean.DynamicAtBean> at;

            public int getSlash_dynamic_id() {
                return slash_dynamic_id;
            }

            public void setSlash_dynamic_id(int slash_dynamic_id) {
                this.slash_dynamic_id = slash_dynamic_id;
            }

            public int getFans_id() {
                return fans_id;
            }

            public void setFans_id(int fans_id) {
                this.fans_id = fans_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public List<DynamicDataBean.DynamicAtBean> getAt() {
                return at;
            }

            public void setAt(List<DynamicDataBean.DynamicAtBean> at) {
                this.at = at;
            }
        }

        /**
         * Holds a comment record: author display data, ids, counts, flags, a DynamicMovieBean, an
         * at list, a MyScore and a basic movie record.
         */
        public static class CommentBean implements Serializable{

            private String nick_name;
            private String avatar;
            private String headimgurl;
            private int comment_id;
            private int base_id;
            private int type;
            private String comment;
            /**
             * likenum and replynum are strings while forwardnum is an int, so arithmetic on the
             * first two needs a parse step, which throws NumberFormatException on non-numeric
             * text.
             */
            private String likenum;
            private MyScore score;
            private String replynum;
            private boolean islikedbyme;
            private boolean isme;
            private int fans_id;
            private boolean is_deleted;
            private String readable_time;
            private DynamicDataBean.DynamicMovieBean movie;
            private boolean is_sync;
            private List<DynamicDataBean.DynamicAtBean> at;
            private int forwardnum;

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

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public int getBase_id() {
                return base_id;
            }

            public void setBase_id(int base_id) {
                this.base_id = base_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getLikenum() {
                return likenum;
            }

            public void setLikenum(String likenum) {
                this.likenum = likenum;
            }

            public String getReplynum() {
                return replynum;
            }

            public void setReplynum(String replynum) {
                this.replynum = replynum;
            }

            public boolean isIslikedbyme() {
                return islikedbyme;
            }

            public void setIslikedbyme(boolean islikedbyme) {
                this.islikedbyme = islikedbyme;
            }

            public boolean isIsme() {
                return isme;
            }

            public void setIsme(boolean isme) {
                this.isme = isme;
            }

            public int getFans_id() {
                return fans_id;
            }

            public void setFans_id(int fans_id) {
                this.fans_id = fans_id;
            }

            /**
             * isIs_deleted and isIs_sync return Boolean by boxing the primitive field, so the
             * value they return is never null even though the type allows it.
             */
            public Boolean isIs_deleted() {
                return is_deleted;
            }

            public void setIs_deleted(boolean is_deleted) {
                this.is_deleted = is_deleted;
            }

            public String getReadable_time() {
                return readable_time;
            }

            public void setReadable_time(String readable_time) {
                this.readable_time = readable_time;
            }

            public DynamicDataBean.DynamicMovieBean getMovie() {
                return movie;
            }

            public void setMovie(DynamicDataBean.DynamicMovieBean movie) {
                this.movie = movie;
            }

            public Boolean isIs_sync() {
                return is_sync;
            }

            public void setIs_sync(boolean is_sync) {
                this.is_sync = is_sync;
            }

            public List<DynamicDataBean.DynamicAtBean> getAt() {
                return at;
            }

            public void setAt(List<DynamicDataBean.DynamicAtBean> at) {
                this.at = at;
            }

            public int getForwardnum() {
                return forwardnum;
            }

            public void setForwardnum(int forwardnum) {
                this.forwardnum = forwardnum;
            }

            public MyScore getScore() {
                return score;
            }

            public void setScore(MyScore score) {
                this.score = score;
            }

            /**
             * basic holds a MovieGroupDetailEntity.DataBean, the same type HotTopicItemInfo uses
             * for its movie field.
             */
            private MovieGroupDetailEntity.DataBean basic;

            public MovieGroupDetailEntity.DataBean getBasic() {
                return basic;
            }

            public void setBasic(MovieGroupDetailEntity.DataBean basic) {
                this.basic = basic;
            }

        }
    }
}
