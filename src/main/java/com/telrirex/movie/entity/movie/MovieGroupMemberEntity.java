/*
 * Holds one member of a movie group's share list as plain fields with a getter and setter each and
 * no logic, so values are exactly what a caller or deserializer stored. It is Serializable with no
 * serialVersionUID, so Java derives one from the class shape, and any added, removed or renamed
 * member makes previously serialized copies fail to read back.
 */
package com.telrirex.movie.entity.movie;

import java.io.Serializable;
import java.util.List;

/**
 * A user in a movie group's share lists.
 */
public class MovieGroupMemberEntity implements Serializable {
    /**
     * Stays 0 until set, so an unset id and an id of 0 read the same.
     */
    private int fans_id;
    private String nick_name;
    private String avatar;
    private String headimgurl;
    private String chat_uid;
    /**
     * Both black_type values are raw int codes kept as given; nothing in this class compares or
     * maps them.
     */
    private int black_type_to_me;
    private int black_type_to_ta;
    /**
     * Every boolean flag starts as false, so an instance whose flag was never set reads the same
     * as one set to false.
     */
    private boolean isfollowme;
    private boolean is_disable_i_chat_to_ta;
    private boolean is_enable_only_ta_follow_chat_to_ta;
    private boolean is_i_banned;
    private boolean is_i_transparent;
    private boolean is_ta_transparent;
    private boolean shared;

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

    public String getChat_uid() {
        return chat_uid;
    }

    public void setChat_uid(String chat_uid) {
        this.chat_uid = chat_uid;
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

    /**
     * The getter puts is in front of a field that already starts with is, so JavaBeans
     * introspection reports the property as isfollowme rather than followme; the other is-prefixed
     * getters below follow the same pattern.
     */
    public boolean isIsfollowme() {
        return isfollowme;
    }

    public void setIsfollowme(boolean isfollowme) {
        this.isfollowme = isfollowme;
    }

    public boolean isIs_disable_i_chat_to_ta() {
        return is_disable_i_chat_to_ta;
    }

    public void setIs_disable_i_chat_to_ta(boolean is_disable_i_chat_to_ta) {
        this.is_disable_i_chat_to_ta = is_disable_i_chat_to_ta;
    }

    public boolean isIs_enable_only_ta_follow_chat_to_ta() {
        return is_enable_only_ta_follow_chat_to_ta;
    }

    public void setIs_enable_only_ta_follow_chat_to_ta(boolean is_enable_only_ta_follow_chat_to_ta) {
        this.is_enable_only_ta_follow_chat_to_ta = is_enable_only_ta_follow_chat_to_ta;
    }

    public boolean isIs_i_banned() {
        return is_i_banned;
    }

    public void setIs_i_banned(boolean is_i_banned) {
        this.is_i_banned = is_i_banned;
    }

    public boolean isIs_i_transparent() {
        return is_i_transparent;
    }

    public void setIs_i_transparent(boolean is_i_transparent) {
        this.is_i_transparent = is_i_transparent;
    }

    public boolean isIs_ta_transparent() {
        return is_ta_transparent;
    }

    public void setIs_ta_transparent(boolean is_ta_transparent) {
        this.is_ta_transparent = is_ta_transparent;
    }

    public boolean isShared() {
        return shared;
    }

    /**
     * Plain assignment with no notification, so anything already showing this member is not told
     * the flag changed.
     */
    public void setShared(boolean shared) {
        this.shared = shared;
    }

}
