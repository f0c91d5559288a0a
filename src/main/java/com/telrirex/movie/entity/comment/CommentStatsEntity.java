/*
 * Carries code, msg, two state flags and a like count as plain fields. Nothing links the flags to
 * the count.
 */
package com.telrirex.movie.entity.comment;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of changing a comment's state.
 */
public class CommentStatsEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * When unset, both flags read as false and likenum reads as 0, so a missing value looks the
     * same as a real false or zero.
     */
    private boolean iscollectedbyme;
    private boolean islikedbyme;
    private int likenum;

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

    public boolean isIscollectedbyme() {
        return iscollectedbyme;
    }

    public void setIscollectedbyme(boolean iscollectedbyme) {
        this.iscollectedbyme = iscollectedbyme;
    }

    public boolean isIslikedbyme() {
        return islikedbyme;
    }

    public void setIslikedbyme(boolean islikedbyme) {
        this.islikedbyme = islikedbyme;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

}
