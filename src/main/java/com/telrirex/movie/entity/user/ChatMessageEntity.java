package com.telrirex.movie.entity.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * One chat message, as sent over the chat server (JSON field names) and as stored by greenDAO.
 * owner_id is the fans id the row is filed under (ChatMessageStore's second argument); unread and
 * seq are kept for the local store only.
 */
@Entity
public class ChatMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private int fans_id;
    private int to_fans_id;
    private int owner_id;
    private String avatar;
    private String headimgurl;
    private String nick_name;
    private String msg_type;
    private String content;
    private String time;
    private boolean isme;
    private int deleted;
    private int unread;
    private int seq;

    public ChatMessageEntity(int fans_id, int to_fans_id, String avatar, String headimgurl,
                             String msg_type, String content, String time, boolean isme) {
        this.fans_id = fans_id;
        this.to_fans_id = to_fans_id;
        this.avatar = avatar;
        this.headimgurl = headimgurl;
        this.msg_type = msg_type;
        this.content = content;
        this.time = time;
        this.isme = isme;
    }

    public ChatMessageEntity(ChatMessageBean bean) {
        this(bean.fans_id, bean.to_fans_id, bean.avatar, bean.headimgurl, bean.msg_type,
                bean.content, bean.time, bean.isme);
        this.nick_name = bean.nick_name;
        this.deleted = bean.deleted;
    }

    @Generated(hash = 1429567390)
    public ChatMessageEntity(Long id, int fans_id, int to_fans_id, int owner_id, String avatar,
                             String headimgurl, String nick_name, String msg_type, String content,
                             String time, boolean isme, int deleted, int unread, int seq) {
        this.id = id;
        this.fans_id = fans_id;
        this.to_fans_id = to_fans_id;
        this.owner_id = owner_id;
        this.avatar = avatar;
        this.headimgurl = headimgurl;
        this.nick_name = nick_name;
        this.msg_type = msg_type;
        this.content = content;
        this.time = time;
        this.isme = isme;
        this.deleted = deleted;
        this.unread = unread;
        this.seq = seq;
    }

    @Generated(hash = 1302543435)
    public ChatMessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFans_id() {
        return this.fans_id;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public int getTo_fans_id() {
        return this.to_fans_id;
    }

    public void setTo_fans_id(int to_fans_id) {
        this.to_fans_id = to_fans_id;
    }

    public int getOwner_id() {
        return this.owner_id;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMsg_type() {
        return this.msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsme() {
        return this.isme;
    }

    public boolean isIsme() {
        return this.isme;
    }

    public void setIsme(boolean isme) {
        this.isme = isme;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public boolean isDeleted() {
        return this.deleted != 0;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted ? 1 : 0;
    }

    public int getUnread() {
        return this.unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * The message as it travels: the sender's fields without the local row id and store state.
     */
    public static class ChatMessageBean implements Serializable {
        private int fans_id;
        private int to_fans_id;
        private String avatar;
        private String headimgurl;
        private String nick_name;
        private String msg_type;
        private String content;
        private String time;
        private boolean isme;
        private int deleted;

        public ChatMessageBean(ChatMessageEntity entity) {
            this.fans_id = entity.fans_id;
            this.to_fans_id = entity.to_fans_id;
            this.avatar = entity.avatar;
            this.headimgurl = entity.headimgurl;
            this.nick_name = entity.nick_name;
            this.msg_type = entity.msg_type;
            this.content = entity.content;
            this.time = entity.time;
            this.isme = entity.isme;
            this.deleted = entity.deleted;
        }

        public int getFans_id() {
            return fans_id;
        }

        public int getTo_fans_id() {
            return to_fans_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public boolean isIsme() {
            return isme;
        }

        public int getDeleted() {
            return deleted;
        }
    }
}
