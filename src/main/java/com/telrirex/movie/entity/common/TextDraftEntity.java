/*
 * Pairs a text with a list of UserModel entries through plain accessors and two constructors.
 */
package com.telrirex.movie.entity.common;

import com.shuyu.textutillib.model.UserModel;
import java.io.Serializable;
import java.util.List;

/**
 * Unsent comment text with the users it mentions, kept per source.
 */
public class TextDraftEntity implements Serializable {
    private String text;
    private List<UserModel> userList;

    public TextDraftEntity() {
    }
    
    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up in the draft.
     */
    public TextDraftEntity(String text, List<UserModel> userList) {
    this.text = text;
    this.userList = userList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<UserModel> getUserList() {
        return userList;
    }

    public void setUserList(List<UserModel> userList) {
        this.userList = userList;
    }

}
