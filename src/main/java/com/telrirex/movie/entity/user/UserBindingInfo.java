/*
 * Holds a user-account response as plain mutable data: an int code, a message string, and a
 * DataBean payload carrying profile fields, account-link flags, unread counters, membership
 * fields, a string list and a list of Popover entries. Every member is reached through a
 * getter/setter pair with no validation. The only logic is in getNick_name, which maps null to an
 * empty string, and isImproveProfile, which requires both phone and nick_name to be non-empty.
 * DataBean and Popover are static nested and Serializable while the outer wrapper is not, so the
 * payload can go through Java serialization on its own.
 */
package com.telrirex.movie.entity.user;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper keeps no invariants between code, msg and data, and nothing here fills data, so a
 * caller must check it for null before reading the payload.
 */
public class UserBindingInfo {
    /**
     * As an int it reads 0 until set, so an unset code cannot be told apart from a code that
     * really is zero.
     */
    private int code;

    private String msg;
    /**
     * Null until setData is called; getData hands back the same DataBean instance rather than a
     * copy, so changes made through it are seen by every holder of this wrapper.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it holds no hidden reference to a UserBindingInfo. That matters because
     * the outer class is not Serializable, and a non-static inner class would drag it into
     * serialization and fail. No serialVersionUID is declared, so the JVM derives one from the
     * class shape. Adding, removing or retyping a field or method therefore makes bytes written by
     * the earlier shape fail to deserialize.
     */
    public static class DataBean implements Serializable {
        /**
         * Primitive fields such as this one start at 0 or false and are never null, so a value
         * that was never supplied looks identical to an explicit zero or false. String and list
         * fields start as null instead.
         */
        private int auth_id;
        private String version_name;
        private String avatar;
        private String chat_uid;
        private String chat_token;
        private String nick_name;
        /**
         * No range is enforced; setSex stores any int it is given, and an unset value reads as 0.
         */
        private int sex;
        private String birthday;
        private String interest;
        private boolean is_transparent;
        private boolean is_not_trouble_me;
        private boolean is_disable_message_notification;
        /**
         * This flag and is_banned are separate booleans with no code linking them, so both, either
         * or neither may be true.
         */
        private boolean is_disabled;
        private boolean is_banned;
        private String title;
        private String service_uid;
        private int unreadletter;
        private int unreadcomment;
        private int unreadcommonnotification;
        private int unreadsystemnotification;
        private int unreadat;
        /**
         * Stored as text rather than int, like followedbymenum below, so any numeric use needs
         * parsing and must cope with null or non-numeric text.
         */
        private String followmenum;
        private String followedbymenum;
        private String cover;
        /**
         * This field, expiry_time, register_time and birthday are plain strings; nothing here
         * parses or checks their format, so each holds exactly what its setter received.
         */
        private String vip_expiry_time;
        /**
         * An int rather than a boolean, so callers compare it to a number; this class gives no
         * meaning to any value and accepts any int.
         */
        private int is_one_week_left;
        private int vip_status;
        private String phone;
        private String email;
        private String login_type;
        private String tourist_token;
        private String tourist_uid;
        /**
         * These has-flags are independent booleans and are not derived from the email or phone
         * fields; hasEmail can be true while email is null, since no setter keeps them in step.
         */
        private boolean hasEmail;
        private boolean hasPhone;
        private boolean hasPassword;
        private boolean hasQQ;
        private boolean hasWeChat;
        private boolean hasWeiBo;
        private boolean internal_beta_version;
        /**
         * Unlike the string time fields, this one is an int, so it cannot hold a value beyond
         * Integer.MAX_VALUE.
         */
        private int get_time;
        private boolean invite_status;
        private String expiry_time;
        private String country;
        private String province;
        private String city;
        private int fans_id;
        private int version_code;
        private boolean is_overseas;
        private String register_time;//注册时间
        private String headimgurl;
        private String dispose_remain;
        private boolean is_lifelong_vip;
        /**
         * Both lists stay null until set, and their getters return the stored reference without
         * copying. A caller that adds or removes elements therefore changes this bean's state
         * directly.
         */
        private List<String> not_trouble_list;
        /**
         * Java serialization of a DataBean writes this list's elements too, which is why Popover
         * is itself Serializable; a non-serializable element would make writing fail.
         */
        private List<Popover> popovers;
        private boolean is_enable_only_my_follow_chat_to_me;

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getChat_uid() {
            return chat_uid;
        }

        public void setChat_uid(String chat_uid) {
            this.chat_uid = chat_uid;
        }

        public String getChat_token() {
            return chat_token;
        }

        public void setChat_token(String chat_token) {
            this.chat_token = chat_token;
        }

        /**
         * The only getter that substitutes a default: a null nick_name comes back as "", so
         * callers can call length or equals on it without a null check. The cost is that an empty
         * name and an unset name look the same.
         */
        public String getNick_name() {
            return nick_name == null ? "" : nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public boolean isIs_not_trouble_me() {
            return is_not_trouble_me;
        }

        public void setIs_not_trouble_me(boolean is_not_trouble_me) {
            this.is_not_trouble_me = is_not_trouble_me;
        }

        public boolean isIs_disable_message_notification() {
            return is_disable_message_notification;
        }

        public void setIs_disable_message_notification(boolean is_disable_message_notification) {
            this.is_disable_message_notification = is_disable_message_notification;
        }

        public boolean isIs_disabled() {
            return is_disabled;
        }

        public void setIs_disabled(boolean is_disabled) {
            this.is_disabled = is_disabled;
        }

        /**
         * Returns null when nothing was set, so callers iterating it need a null check first.
         */
        public List<String> getNot_trouble_list() {
            return not_trouble_list;
        }

        public void setNot_trouble_list(List<String> not_trouble_list) {
            this.not_trouble_list = not_trouble_list;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public boolean isInternal_beta_version() {
            return internal_beta_version;
        }

        public void setInternal_beta_version(boolean internal_beta_version) {
            this.internal_beta_version = internal_beta_version;
        }

        public boolean isInvite_status() {
            return invite_status;
        }

        public void setInvite_status(boolean invite_status) {
            this.invite_status = invite_status;
        }

        public String getService_uid() {
            return service_uid;
        }

        public void setService_uid(String service_uid) {
            this.service_uid = service_uid;
        }

        public int getGet_time() {
            return get_time;
        }

        public void setGet_time(int get_time) {
            this.get_time = get_time;
        }

        public String getExpiry_time() {
            return expiry_time;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public String getVip_expiry_time() {
            return vip_expiry_time;
        }

        public void setVip_expiry_time(String vip_expiry_time) {
            this.vip_expiry_time = vip_expiry_time;
        }

        public boolean isIs_lifelong_vip() {
            return is_lifelong_vip;
        }

        public void setIs_lifelong_vip(boolean is_lifelong_vip) {
            this.is_lifelong_vip = is_lifelong_vip;
        }

        public int getIs_one_week_left() {
            return is_one_week_left;
        }

        public void setIs_one_week_left(int is_one_week_left) {
            this.is_one_week_left = is_one_week_left;
        }

        public int getVip_status() {
            return vip_status;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public boolean isIs_banned() {
            return is_banned;
        }

        public void setIs_banned(boolean is_banned) {
            this.is_banned = is_banned;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUnreadcomment() {
            return unreadcomment;
        }

        public void setUnreadcomment(int unreadcomment) {
            this.unreadcomment = unreadcomment;
        }

        public int getUnreadcommonnotification() {
            return unreadcommonnotification;
        }

        public void setUnreadcommonnotification(int unreadcommonnotification) {
            this.unreadcommonnotification = unreadcommonnotification;
        }

        public int getUnreadsystemnotification() {
            return unreadsystemnotification;
        }

        public void setUnreadsystemnotification(int unreadsystemnotification) {
            this.unreadsystemnotification = unreadsystemnotification;
        }

        public int getUnreadletter() {
            return unreadletter;
        }

        public void setUnreadletter(int unreadletter) {
            this.unreadletter = unreadletter;
        }

        public String getFollowmenum() {
            return followmenum;
        }

        public void setFollowmenum(String followmenum) {
            this.followmenum = followmenum;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public boolean isIs_overseas() {
            return is_overseas;
        }

        public void setIs_overseas(boolean is_overseas) {
            this.is_overseas = is_overseas;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        public String getFollowedbymenum() {
            return followedbymenum;
        }

        public void setFollowedbymenum(String followedbymenum) {
            this.followedbymenum = followedbymenum;
        }

        public String getDispose_remain() {
            return dispose_remain;
        }

        public void setDispose_remain(String dispose_remain) {
            this.dispose_remain = dispose_remain;
        }

        public boolean isHasEmail() {
            return hasEmail;
        }

        public void setHasEmail(boolean hasEmail) {
            this.hasEmail = hasEmail;
        }

        public boolean isHasPhone() {
            return hasPhone;
        }

        public void setHasPhone(boolean hasPhone) {
            this.hasPhone = hasPhone;
        }

        public boolean isHasWeiBo() {
            return hasWeiBo;
        }

        public void setHasWeiBo(boolean hasWeiBo) {
            this.hasWeiBo = hasWeiBo;
        }

        public boolean isHasQQ() {
            return hasQQ;
        }

        public void setHasQQ(boolean hasQQ) {
            this.hasQQ = hasQQ;
        }

        public boolean isHasWeChat() {
            return hasWeChat;
        }

        public void setHasWeChat(boolean hasWeChat) {
            this.hasWeChat = hasWeChat;
        }

        public boolean isHasPassword() {
            return hasPassword;
        }

        public void setHasPassword(boolean hasPassword) {
            this.hasPassword = hasPassword;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getUnreadat() {
            return unreadat;
        }

        public void setUnreadat(int unreadat) {
            this.unreadat = unreadat;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        /**
         * True only when both phone and nick_name are neither null nor zero-length, as tested by
         * TextUtils.isEmpty. It reads the nick_name field directly rather than through
         * getNick_name; the result is the same, because that getter only turns null into "". For
         * example, phone "123" with nick_name null yields false, phone null with nick_name "a"
         * yields false, and phone "123" with nick_name "a" yields true. A string of only spaces
         * has non-zero length and therefore counts as filled.
         */
        public boolean isImproveProfile() {
            return !TextUtils.isEmpty(this.phone) && !TextUtils.isEmpty(this.nick_name);
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public String getTourist_token() {
            return tourist_token;
        }

        public void setTourist_token(String tourist_token) {
            this.tourist_token = tourist_token;
        }

        public String getTourist_uid() {
            return tourist_uid;
        }

        public void setTourist_uid(String tourist_uid) {
            this.tourist_uid = tourist_uid;
        }

        public boolean isIs_transparent() {
            return is_transparent;
        }

        public void setIs_transparent(boolean is_transparent) {
            this.is_transparent = is_transparent;
        }

        /**
         * Returns the stored list itself, possibly null; removing a Popover through it removes it
         * from this bean as well.
         */
        public List<Popover> getPopovers() {
            return popovers;
        }

        public void setPopovers(List<Popover> popovers) {
            this.popovers = popovers;
        }

        public boolean isIs_enable_only_my_follow_chat_to_me() {
            return is_enable_only_my_follow_chat_to_me;
        }

        public void setIs_enable_only_my_follow_chat_to_me(boolean is_enable_only_my_follow_chat_to_me) {
            this.is_enable_only_my_follow_chat_to_me = is_enable_only_my_follow_chat_to_me;
        }

        public String getRegister_time() {
            return register_time;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }
    }

    /**
     * Returns null when unset, unlike getNick_name, which maps null to an empty string.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static and Serializable for the same reason as DataBean, since it is serialized as an
     * element of DataBean's popovers list. Like DataBean it declares no serialVersionUID, so any
     * change to its fields changes the derived one. It carries no behaviour beyond accessors, and
     * its int and boolean fields default to 0 and false when unset.
     */
    public static class Popover implements Serializable {
        private int popover_id;
        private boolean btn_status;
        private int action_type;
        private String title;
        private String content;
        private String content_highlight;
        private String content_footer;
        private String btn_title;
        /**
         * A plain string with no format check; whatever the setter receives is returned unchanged.
         */
        private String h5_url;
        private int count_type;
        private String highlight_action;
        private String sign;
        /**
         * Kept as an int with no bound or decrement logic here; any counting against it happens in
         * callers, and this class stores negative values as given.
         */
        private int show_count;
        private String server;

        public int getPopover_id() {
            return popover_id;
        }

        public void setPopover_id(int popover_id) {
            this.popover_id = popover_id;
        }

        public boolean isBtn_status() {
            return btn_status;
        }

        public void setBtn_status(boolean btn_status) {
            this.btn_status = btn_status;
        }

        public int getAction_type() {
            return action_type;
        }

        public void setAction_type(int action_type) {
            this.action_type = action_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_highlight() {
            return content_highlight;
        }

        public void setContent_highlight(String content_highlight) {
            this.content_highlight = content_highlight;
        }

        public String getContent_footer() {
            return content_footer;
        }

        public void setContent_footer(String content_footer) {
            this.content_footer = content_footer;
        }

        public String getBtn_title() {
            return btn_title;
        }

        public void setBtn_title(String btn_title) {
            this.btn_title = btn_title;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public int getCount_type() {
            return count_type;
        }

        public void setCount_type(int count_type) {
            this.count_type = count_type;
        }

        public String getHighlight_action() {
            return highlight_action;
        }

        public void setHighlight_action(String highlight_action) {
            this.highlight_action = highlight_action;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getShow_count() {
            return show_count;
        }

        public void setShow_count(int show_count) {
            this.show_count = show_count;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }
    }


}
