/*
 * Holds a reply with a code, a total and a list of DataBean rows, each giving a celebrity_id with
 * a name, avatar, birthday and birthplace as raw strings. SearchColligateEntity.CelebrityBean
 * reuses the same DataBean type, so changing its fields also changes that section of the
 * aggregated result.
 */
package com.telrirex.movie.entity.search;

import java.util.List;

/**
 * @description 名人实体类
 */
public class CelebrityEntity {

    private int code;
    /**
     * Stored as given and not derived from the size of data, so the two values can differ.
     */
    private int total;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean {

        private int celebrity_id;
        private String name;
        private String avatar;
        /**
         * Kept as the text received; nothing here parses it or checks it as a date.
         */
        private String birthday;
        private String birthplace;

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getBirthplace() {
            return birthplace;
        }

        public int getCelebrity_id() {
            return celebrity_id;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setBirthplace(String birthplace) {
            this.birthplace = birthplace;
        }

        public void setCelebrity_id(int celebrity_id) {
            this.celebrity_id = celebrity_id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
