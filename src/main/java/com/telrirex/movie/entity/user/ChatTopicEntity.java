/*
 * Flattens a HotTopicBean into seven fields for chat use: the topic id and text, the cover, the
 * relevantnum and subscribernum counts, type and source_id. After construction, the setters change
 * each field independently.
 */
package com.telrirex.movie.entity.user;

import com.telrirex.movie.entity.community.HotTopicBean;

public class ChatTopicEntity {
    private int type;
    private int topic_id;
    private String cover;
    private String topic;
    private int relevantnum;
    private int subscribernum;
    private int source_id;

    /**
     * This is the only constructor and it needs a bean, so every instance starts as a copy of one.
     * A null bean throws NullPointerException at its first getter. Values are read once, so later
     * changes to the bean don't show up here.
     */
    public ChatTopicEntity(HotTopicBean bean) {
        topic_id = bean.getTopic_id();
        cover = bean.getCover();
        topic = bean.getTopic();
        relevantnum = bean.getRelevantnum();
        subscribernum = bean.getSubscribernum();
        type = bean.getType();
        source_id = bean.getSource_id();
    }

    public String getCover() {
        return cover;
    }

    public int getRelevantnum() {
        return relevantnum;
    }

    public int getSource_id() {
        return source_id;
    }

    public int getSubscribernum() {
        return subscribernum;
    }

    public String getTopic() {
        return topic;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRelevantnum(int relevantnum) {
        this.relevantnum = relevantnum;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setSubscribernum(int subscribernum) {
        this.subscribernum = subscribernum;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
