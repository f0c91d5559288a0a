/*
 * Models a comment list answer: code, msg, a list of comments, two counts and a
 * SelectionEntity.DataBean info. Each comment is a DataBean whose ChildBean holds a further list
 * of DataBean, so replies nest inside comments as deep as the data goes. Besides its content
 * fields, each DataBean keeps an ExpandStatus and implements Expandable. All accessors store or
 * return references as they are, with no copying or checks.
 */
package com.telrirex.movie.entity.comment;

import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.widget.relation.ExpandStatus;
import com.telrirex.movie.widget.relation.Expandable;
import java.io.Serializable;
import java.util.List;

/**
 * Comment list answer {code,msg,data,total}.
 */
public class CommentEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * When unset, data is null rather than an empty list, so it has to be checked before
     * iterating.
     */
    private List<DataBean> data;
    /**
     * Nothing here ties total to data.size(), so the two can differ. replynum is likewise
     * independent of any list.
     */
    private int total;
    private int replynum;
    /**
     * info has the same type as each comment's dynamic field.
     */
    private SelectionEntity.DataBean info;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public SelectionEntity.DataBean getInfo() {
        return info;
    }

    public void setInfo(SelectionEntity.DataBean info) {
        this.info = info;
    }

    /**
     * Because DataBean is Serializable, every type it holds must be Serializable too, including
     * ExpandStatus, MyScore and the nested beans, for Java serialization of the answer to succeed.
     */
    public static class DataBean implements Serializable, Expandable {
        /**
         * status is stored beside the comment's other fields and starts as null.
         */
        private ExpandStatus status;
        private int base_id;
        /**
         * base_id and comment_id are separate ints and each reads as 0 when unset.
         */
        private int comment_id;
        private String comment;
        private int type;
        private int floor;
        private int fans_id;
        private String nick_name;
        private String avatar;
        private String headimgurl;
        /**
         * The three reply_* fields are set and read independently; nothing here requires them to
         * agree or to be non-zero.
         */
        private int reply_id;
        private int reply_fans_id;
        private String reply_nick_name;
        private int likenum;
        private int replynum;
        private int forwardnum;
        /**
         * readable_time is kept as a finished string; nothing here parses or formats it.
         */
        private String readable_time;
        /**
         * The boolean accessors are named isIs... because they are built from field names that
         * already start with is. Renaming a field changes its accessor names.
         */
        private boolean islikedbyme;
        private boolean isme;
        private boolean is_hidden;
        private boolean is_sync;
        private boolean is_top;
        /**
         * black_type_to_me and black_type_to_ta are bare ints with no range checks.
         */
        private int black_type_to_me;
        private int black_type_to_ta;
        /**
         * at is null when unset and holds DynamicDataBean.DynamicAtBean entries otherwise.
         */
        private List<DynamicDataBean.DynamicAtBean> at;
        /**
         * child's data list has this same DataBean type, so following child from comment to
         * comment walks down the reply tree.
         */
        private ChildBean child;
        private SelectionEntity.DataBean dynamic;
        /**
         * score is null when unset.
         */
        private MyScore score;

        public ExpandStatus getStatus() {
            return status;
        }

        public void setStatus(ExpandStatus status) {
            this.status = status;
        }

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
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

        public int getReply_id() {
            return reply_id;
        }

        public void setReply_id(int reply_id) {
            this.reply_id = reply_id;
        }

        public int getReply_fans_id() {
            return reply_fans_id;
        }

        public void setReply_fans_id(int reply_fans_id) {
            this.reply_fans_id = reply_fans_id;
        }

        public String getReply_nick_name() {
            return reply_nick_name;
        }

        public void setReply_nick_name(String reply_nick_name) {
            this.reply_nick_name = reply_nick_name;
        }

        public int getLikenum() {
            return likenum;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public int getForwardnum() {
            return forwardnum;
        }

        public void setForwardnum(int forwardnum) {
            this.forwardnum = forwardnum;
        }

        public String getReadable_time() {
            return readable_time;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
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

        public boolean isIs_hidden() {
            return is_hidden;
        }

        public void setIs_hidden(boolean is_hidden) {
            this.is_hidden = is_hidden;
        }

        public boolean isIs_sync() {
            return is_sync;
        }

        public void setIs_sync(boolean is_sync) {
            this.is_sync = is_sync;
        }

        public boolean isIs_top() {
            return is_top;
        }

        public void setIs_top(boolean is_top) {
            this.is_top = is_top;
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

        public List<DynamicDataBean.DynamicAtBean> getAt() {
            return at;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show up here.
         */
        public void setAt(List<DynamicDataBean.DynamicAtBean> at) {
            this.at = at;
        }

        public ChildBean getChild() {
            return child;
        }

        public void setChild(ChildBean child) {
            this.child = child;
        }

        public SelectionEntity.DataBean getDynamic() {
            return dynamic;
        }

        public void setDynamic(SelectionEntity.DataBean dynamic) {
            this.dynamic = dynamic;
        }

        public MyScore getScore() {
            return score;
        }

        public void setScore(MyScore score) {
            this.score = score;
        }

        /**
         * total is stored beside data with nothing linking the two, so it can be larger than
         * data.size().
         */
        public static class ChildBean implements Serializable {
            private int total;
            /**
             * Each entry is a CommentEntity.DataBean and can carry its own ChildBean.
             */
            private List<CommentEntity.DataBean> data;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<CommentEntity.DataBean> getData() {
                return data;
            }

            public void setData(List<CommentEntity.DataBean> data) {
                this.data = data;
            }

        }
    }
}
