/*
 * Summarises one chat conversation by its latest message. The constructor takes id, msg_type, time
 * and the isme flag from a ChatMessageEntity. The setters later add the other user's profile, the
 * content, the unread count and the block and ignore flags. isme compares the message's fans_id
 * with the signed-in user's fans id from UserManager, so the result depends on who is signed in
 * when the object is built.
 */
package com.telrirex.movie.entity.user;

import com.telrirex.movie.account.UserManager;

public class LastChatEntity {
    private String avatar;
    private boolean isme;
    private String nick_name;
    /**
     * black_type_to_me and black_type_to_ta are ints kept beside the booleans blockedByMe and
     * blockedMe. Nothing in this class keeps the two kinds in step.
     */
    private int black_type_to_me;
    private int black_type_to_ta;
    private int fans_id;
    private String headimgurl;
    private String readable_time;
    private String title;
    /**
     * source_id is a String here, unlike the int source_id in ChatTopicEntity.
     */
    private String source_id;
    private String content;
    private String msg_type;
    /**
     * A long copied from the message's id, so it identifies that message rather than the other
     * user.
     */
    private long id;
    private String time;
    private int unreadnum;
    private boolean ignored;//是否忽略信息
    private boolean is_chat_to_disable;//不能与该用户发起会话，true代表不能发起
    private boolean blockedByMe;//我禁止他
    private boolean blockedMe;//他禁止我
    private boolean troubleMe;//我不想让他打扰我

    /**
     * Sets only four fields. fans_id, nick_name, avatar, content and every block flag keep their
     * defaults (0, null or false) until their setters run, even though the message carries its own
     * fans_id.
     */
    public LastChatEntity(ChatMessageEntity chatMessageEntity) {
        // For example, a message with fans_id 42 read while UserManager.getFansId() returns 42
        // gives isme true; any other value gives false.
        this.isme = chatMessageEntity.getFans_id() == UserManager.getFansId();
        this.msg_type = chatMessageEntity.getMsg_type();
        this.time = chatMessageEntity.getTime();
        this.id = chatMessageEntity.getId();
        // Set to 0 explicitly; a real count must come through setUnreadnum.
        this.unreadnum = 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBlack_type_to_me() {
        return black_type_to_me;
    }

    public int getBlack_type_to_ta() {
        return black_type_to_ta;
    }

    public String getContent() {
        return content;
    }

    public int getFans_id() {
        return fans_id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public long getId() {
        return id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReadable_time() {
        return readable_time;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadnum() {
        return unreadnum;
    }

    public boolean isBlockedByMe() {
        return blockedByMe;
    }

    public boolean isBlockedMe() {
        return blockedMe;
    }
    public boolean isIgnored() {
        return ignored;
    }

    public boolean isIs_chat_to_disable() {
        return is_chat_to_disable;
    }

    public boolean isIsme() {
        return isme;
    }

    public boolean isTroubleMe() {
        return troubleMe;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlack_type_to_me(int black_type_to_me) {
        this.black_type_to_me = black_type_to_me;
    }

    public void setBlack_type_to_ta(int black_type_to_ta) {
        this.black_type_to_ta = black_type_to_ta;
    }

    public void setBlockedByMe(boolean blockedByMe) {
        this.blockedByMe = blockedByMe;
    }

    public void setBlockedMe(boolean blockedMe) {
        this.blockedMe = blockedMe;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public void setIs_chat_to_disable(boolean is_chat_to_disable) {
        this.is_chat_to_disable = is_chat_to_disable;
    }

    public void setIsme(boolean isme) {
        this.isme = isme;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReadable_time(String readable_time) {
        this.readable_time = readable_time;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTroubleMe(boolean troubleMe) {
        this.troubleMe = troubleMe;
    }

    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }
}
