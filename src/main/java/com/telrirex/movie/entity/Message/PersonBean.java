/*
 * Serializable record for one message entry: an int id, raw and readable time strings, two
 * image-link strings, a nickname, a message type string and a source id, plus up to four attached
 * objects from the community and movie packages. Every getter returns the stored value and every
 * setter overwrites it without checks, so fields never set stay 0 or null. Nothing in this class
 * decides which of the attached objects is filled.
 */
package com.telrirex.movie.entity.Message;

import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;

import java.io.Serializable;

public class PersonBean implements Serializable {

    private int fans_id;
    /**
     * time and readable_time are separate strings; neither is derived from the other here, so both
     * must be set if both are read.
     */
    private String time;
    private String readable_time;
    private String avatar;
    /**
     * Nested type from another entity; Java serialization of this bean fails at runtime if this
     * field, or comment, topic or dynamic, holds an object that is not Serializable.
     */
    private MovieGroupDetailEntity.InfoBean movie_group;
    private String headimgurl;
    private int source_id;
    /**
     * Kept as a plain string; nothing here limits it to a set of known values.
     */
    private String msg_type;

    private DynamicDataBean comment;
    private String nick_name;

    private HotTopicBean topic;

    private SelectionEntity.DataBean dynamic;


    public String getAvatar() {
        return avatar;
    }

    public MovieGroupDetailEntity.InfoBean getMovie_group() {
        return movie_group;
    }

    public HotTopicBean getTopic() {
        return topic;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }


    public int getFans_id() {
        return fans_id;
    }

    public DynamicDataBean getComment() {
        return comment;
    }

    public String getNick_name() {
        return nick_name;
    }

    public SelectionEntity.DataBean getDynamic() {
        return dynamic;
    }

    public String getTime() {
        return time;
    }

    public String getReadable_time() {
        return readable_time;
    }

    public int getSource_id() {
        return source_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public void setComment(DynamicDataBean comment) {
        this.comment = comment;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setDynamic(SelectionEntity.DataBean dynamic) {
        this.dynamic = dynamic;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setReadable_time(String readable_time) {
        this.readable_time = readable_time;
    }


    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }


    public void setMovie_group(MovieGroupDetailEntity.InfoBean movie_group) {
        this.movie_group = movie_group;
    }

    public void setTopic(HotTopicBean topic) {
        this.topic = topic;
    }

}
