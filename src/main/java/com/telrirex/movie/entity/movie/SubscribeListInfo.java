/*
 * Holds a subscription list response made of a code, a message, a total, two tag lists (fixedTag
 * and tag) and an ArrayList of DataBean entries. Each DataBean describes one topic row with
 * counts, ids, a nested dynamic object, its own tag list and several boolean flags. It also has a
 * local topicType that is not derived from any other field here. Accessors set and return values
 * unchanged with no validation.
 */
package com.telrirex.movie.entity.movie;

import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.databean.Tag;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListInfo {

    private int code;
    private String msg;
    private int total;
    /**
     * fixedTag and tag are separate lists of the same Tag type. Both are ArrayList, so their
     * setters accept only ArrayList arguments, and both are null until set.
     */
    private ArrayList<Tag> fixedTag;
    private ArrayList<Tag> tag;
    /**
     * Null until setData is called; getData returns this same ArrayList, so edits by a caller
     * change this object's state.
     */
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<Tag> getFixedTag() {
        return fixedTag;
    }

    public ArrayList<Tag> getTag() {
        return tag;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setFixedTag(ArrayList<Tag> fixedTag) {
        this.fixedTag = fixedTag;
    }

    public void setTag(ArrayList<Tag> tag) {
        this.tag = tag;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }



    public static class DataBean {

        /**
         * The three constants are the expected values for topicType; nothing here enforces that
         * only these are used.
         */
        public static final  int TYPE_CREATE      = 1;//创建
        public static final  int TYPE_PARTICIPATE = 2;//参与过
        public static final  int TYPE_JOIN        = 3;//订阅
        /**
         * Defaults to TYPE_JOIN (3), so a DataBean that never has setTopicType called reports the
         * join case. For example, a freshly built DataBean returns 3 from getTopicType.
         */
        private              int topicType        = TYPE_JOIN;

        public int getTopicType() {
            return topicType;
        }

        /**
         * Stores any int, including values outside 1 to 3, so callers comparing against the
         * constants must handle other values.
         */
        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        /**
         * Null until set; any caller of getDynamic must handle that.
         */
        private DynamicDataBean dynamic;
        private int             dynamic_id;
        private int             fans_id;
        /**
         * All boolean flags default to false and all int counts and ids to 0 when never set, so
         * false or 0 cannot be told apart from an absent value here.
         */
        private boolean         has_topic_owner;
        private boolean         is_disable_i_chat_to_ta;
        private boolean         is_i_not_trouble_ta;
        private boolean         is_top;
        private boolean         isfollowme;
        private boolean         isme;
        private boolean         issubscribedbyme;
        private int             readnum;
        private int             relevantnum;
        private int             source_id;
        private int             subscribernum;
        private int             topic_id;
        /**
         * Kept apart from topicType: setting one never changes the other.
         */
        private int             type;
        /**
         * This per-row tag list is typed as List, unlike the outer ArrayList tag field, and may be
         * null.
         */
        private List<Tag>       tag;

        private String topic;

        /**
         * Declared apart from the other flags but, like them, false unless set.
         */
        private boolean black_type_to_me;
        public DynamicDataBean getDynamic() {
            return dynamic;
        }

        public void setDynamic(DynamicDataBean dynamic) {
            this.dynamic = dynamic;
        }

        public int getDynamic_id() {
            return dynamic_id;
        }

        public void setDynamic_id(int dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public boolean isHas_topic_owner() {
            return has_topic_owner;
        }

        public void setHas_topic_owner(boolean has_topic_owner) {
            this.has_topic_owner = has_topic_owner;
        }

        /**
         * Getter names add an is prefix to fields that already start with is, giving names such as
         * isIs_top, so call sites must use these exact names.
         */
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

        public boolean isIs_top() {
            return is_top;
        }

        public void setIs_top(boolean is_top) {
            this.is_top = is_top;
        }

        public boolean isIsfollowme() {
            return isfollowme;
        }

        public void setIsfollowme(boolean isfollowme) {
            this.isfollowme = isfollowme;
        }

        public boolean isIsme() {
            return isme;
        }

        public void setIsme(boolean isme) {
            this.isme = isme;
        }

        public boolean isIssubscribedbyme() {
            return issubscribedbyme;
        }

        public void setIssubscribedbyme(boolean issubscribedbyme) {
            this.issubscribedbyme = issubscribedbyme;
        }

        public int getReadnum() {
            return readnum;
        }

        public void setReadnum(int readnum) {
            this.readnum = readnum;
        }

        public int getRelevantnum() {
            return relevantnum;
        }

        public void setRelevantnum(int relevantnum) {
            this.relevantnum = relevantnum;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public int getSubscribernum() {
            return subscribernum;
        }

        public void setSubscribernum(int subscribernum) {
            this.subscribernum = subscribernum;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Tag> getTag() {
            return tag;
        }

        public void setTag(List<Tag> tag) {
            this.tag = tag;
        }

        public boolean isBlack_type_to_me() {
            return black_type_to_me;
        }

        public void setBlack_type_to_me(boolean black_type_to_me) {
            this.black_type_to_me = black_type_to_me;
        }
    }


}
