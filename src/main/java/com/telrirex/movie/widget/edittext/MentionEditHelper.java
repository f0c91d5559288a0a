package com.telrirex.movie.widget.edittext;

import android.graphics.Color;
import android.text.TextUtils;

import com.shuyu.textutillib.model.UserModel;

import java.util.List;

/**
 * Sets up a RichEditText for @-mentions: the known users, the colour of a mention and the hint;
 * build() applies them.
 */
public class MentionEditHelper {

    private RichEditText editText;
    private List<UserModel> userList;
    private String userColor;
    private String hint;

    public MentionEditHelper() {
    }

    public MentionEditHelper setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public MentionEditHelper setUserList(List<UserModel> userList) {
        this.userList = userList;
        return this;
    }

    /** Colour of a mention, as "#RRGGBB". */
    public MentionEditHelper setUserColor(String userColor) {
        this.userColor = userColor;
        return this;
    }

    public MentionEditHelper setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public RichEditText build() {
        if (!TextUtils.isEmpty(userColor)) {
            editText.setUserColor(Color.parseColor(userColor));
        }
        if (userList != null) {
            editText.setUsers(userList);
        }
        if (hint != null) {
            editText.setHint(hint);
        }
        return editText;
    }
}
