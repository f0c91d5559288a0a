/*
 * Bundles a chat partner's fans id, nickname and topic, optionally with one ChatMessageEntity,
 * into a single Serializable object.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Chat partner's base info (or a stored message) broadcast to the chat screens.
 */
public class ChatBaseInfoEntity implements Serializable {
    private int fans_id;
    private String nick_name;
    private String topic;
    /**
     * Serializing this object also serializes the nested message, which is itself Serializable.
     */
    private ChatMessageEntity chatMessageEntity;

    public ChatBaseInfoEntity(int fans_id, String nick_name, String topic) {
    this.fans_id = fans_id;
    this.nick_name = nick_name;
    this.topic = topic;
    }
    
    /**
     * Delegates to the three-argument constructor and then adds the message. With the shorter
     * constructor chatMessageEntity stays null, so readers must check it before use.
     */
    public ChatBaseInfoEntity(int fans_id, String nick_name, String topic, ChatMessageEntity chatMessageEntity) {
    this(fans_id, nick_name, topic);
    this.chatMessageEntity = chatMessageEntity;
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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public ChatMessageEntity getChatMessageEntity() {
        return chatMessageEntity;
    }

    public void setChatMessageEntity(ChatMessageEntity chatMessageEntity) {
        this.chatMessageEntity = chatMessageEntity;
    }

}
