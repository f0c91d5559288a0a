/*
 * Carries a status code, a message and a list of selectable avatars, each an id with an image
 * string; the list stays null until set.
 */
package com.telrirex.movie.entity.setting;

import java.io.Serializable;
import java.util.List;

/**
 * Default avatars to choose from.
 */
public class KstartAvatarEntity implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * avatar_id and avatar are separate fields, so matching an id to its image relies on both
         * sitting in the same entry.
         */
        private int avatar_id;
        private String avatar;

        public int getAvatar_id() {
            return avatar_id;
        }

        public void setAvatar_id(int avatar_id) {
            this.avatar_id = avatar_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

    }
}
