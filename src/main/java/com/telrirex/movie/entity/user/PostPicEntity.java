/*
 * Holds the answer to posting a chat picture: a code and a message, the sent message as a
 * ChatMessageBean and the reply as a full ChatMessageEntity.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of posting a chat picture: the sent message and the reply.
 */
public class PostPicEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * data is the bean form, without row id, owner_id, unread or seq; new ChatMessageEntity(bean)
     * turns it into an entity whose owner_id, unread and seq start at 0.
     */
    private ChatMessageEntity.ChatMessageBean data;
    private ChatMessageEntity rdata;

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

    public ChatMessageEntity.ChatMessageBean getData() {
        return data;
    }

    public void setData(ChatMessageEntity.ChatMessageBean data) {
        this.data = data;
    }

    public ChatMessageEntity getRdata() {
        return rdata;
    }

    public void setRdata(ChatMessageEntity rdata) {
        this.rdata = rdata;
    }

}
