/*
 * Wraps code and msg around one CommentEntity.DataBean, the same comment type the list answers
 * use.
 */
package com.telrirex.movie.entity.comment;

import com.telrirex.movie.entity.comment.CommentEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of posting a comment: the new comment.
 */
public class CommentResponseEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * data is null when unset; code and msg are held apart from it.
     */
    private CommentEntity.DataBean data;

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

    public CommentEntity.DataBean getData() {
        return data;
    }

    public void setData(CommentEntity.DataBean data) {
        this.data = data;
    }

}
