/*
 * Carries one topic entry as mutable state: author display data, ids, counters, time strings, a
 * nested DynamicDataBean, a Tag list and a set of boolean flags. It is the element type of the
 * topic lists in HotTopicEntity, HotTopicItemInfo and MyTopicEntity, and the info block of
 * FestivalEntity and SubscribeTopicEntity. It implements Serializable so it can be passed as a
 * whole. Each accessor only reads or writes its field with no checks, so a fresh instance has null
 * strings, lists and objects, zero counters and false flags.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.detail.databean.Tag;

import java.io.Serializable;
import java.util.List;

public class HotTopicBean implements Serializable {

    private String avatar;
    private String headimgurl;
    private int source_id;
    /**
     * Boolean accessors put an is prefix on the raw field name, so the doubled prefixes in
     * isIssubscribedbyme and isIs_top come from field names that already start with is.
     */
    private boolean issubscribedbyme;
    private String topic;
    private int type;
    private String cover;
    /**
     * time and readable_time are both kept as strings, and nothing here parses or relates them, so
     * each must be filled on its own.
     */
    private String time;
    private int fans_id;
    private int topic_id;
    /**
     * readnum, subscribernum and relevantnum are plain ints with no bounds or increment logic, so
     * updating a count means calling its setter with the new total.
     */
    private int readnum;
    private int subscribernum;
    private int relevantnum;
    private String readable_time;

    private DynamicDataBean dynamic;
    private String nick_name;
    private boolean isme;
    /**
     * is_top and top are separate flags: HotTopicEntity sets top to true for each entry of its top
     * list, while is_top changes only through setIs_top, so the two can differ.
     */
    private boolean is_top;
    private boolean top;
    /**
     * The tag list is stored by reference, so the caller and this bean share the same list object.
     */
    private List<Tag> tag;
    private boolean has_topic_owner;
    /**
     * These flags are only stored here and no code in this class acts on them, so any rule about
     * blocking or chat must live where they are read.
     */
    private boolean black_type_to_me;
    private boolean black_type_to_ta;
    private boolean is_disable_i_chat_to_ta;
    private boolean is_i_not_trouble_ta;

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

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public boolean isIssubscribedbyme() {
        return issubscribedbyme;
    }

    public void setIssubscribedbyme(boolean issubscribedbyme) {
        this.issubscribedbyme = issubscribedbyme;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFans_id() {
        return fans_id;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public int getSubscribernum() {
        return subscribernum;
    }

    public void setSubscribernum(int subscribernum) {
        this.subscribernum = subscribernum;
    }

    public int getRelevantnum() {
        return relevantnum;
    }

    public void setRelevantnum(int relevantnum) {
        this.relevantnum = relevantnum;
    }

    public String getReadable_time() {
        return readable_time;
    }

    public void setReadable_time(String readable_time) {
        this.readable_time = readable_time;
    }

    public DynamicDataBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicDataBean dynamic) {
        this.dynamic = dynamic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public boolean isIsme() {
        return isme;
    }

    public void setIsme(boolean isme) {
        this.isme = isme;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public boolean isHas_topic_owner() {
        return has_topic_owner;
    }

    public void setHas_topic_owner(boolean has_topic_owner) {
        this.has_topic_owner = has_topic_owner;
    }

    public boolean isBlack_type_to_me() {
        return black_type_to_me;
    }

    public void setBlack_type_to_me(boolean black_type_to_me) {
        this.black_type_to_me = black_type_to_me;
    }

    public boolean isBlack_type_to_ta() {
        return black_type_to_ta;
    }

    public void setBlack_type_to_ta(boolean black_type_to_ta) {
        this.black_type_to_ta = black_type_to_ta;
    }

    public boolean isIs_disable_i_chat_to_ta() {
        return is_disable_i_chat_to_ta;
    }

    public void setIs_disable_i_chat_to_ta(boolean is_disable_i_chat_to_ta) {
        this.is_disable_i_chat_to_ta = is_disable_i_chat_to_ta;
    }

    public boolean isIs_i_not_trouble_ta() {
        return is_i_not_trouble_ta;
    }

    public void setIs_i_not_trouble_ta(boolean is_i_not_trouble_ta) {
        this.is_i_not_trouble_ta = is_i_not_trouble_ta;
    }
}
