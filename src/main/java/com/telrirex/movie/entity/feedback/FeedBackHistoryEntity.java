/*
 * Holds a response made of an integer code, a message and a list of DataBean records. Each
 * DataBean carries its own message, two time strings, two ids, a list of ChildBean entries and a
 * list of ImageBean entries. The classes only store and return values through getters and setters,
 * with no checks or conversions. Every field therefore keeps its Java default (0 or null) until it
 * is set.
 */
package com.telrirex.movie.entity.feedback;

import java.util.List;

public class FeedBackHistoryEntity {

    private int code;
    private String msg;
    /**
     * Null until setData is called; getData returns this same list, so changes made through the
     * returned list change this object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a non-static inner class, so each instance is tied to an enclosing
     * FeedBackHistoryEntity. Code outside the class has to create it as outer.new DataBean().
     */
    public class DataBean {

        private String msg;
        /**
         * time and readable_time are both plain strings; nothing here parses them or checks that
         * they agree.
         */
        private String time;
        private String readable_time;
        private int msg_id;
        private int fans_id;
        /**
         * Both lists stay null until set, and the getters return them as stored rather than as
         * copies.
         */
        private List<ChildBean> child;
        private List<ImageBean> image;

        public String getMsg() {
            return msg;
        }

        public String getTime() {
            return time;
        }

        public String getReadable_time() {
            return readable_time;
        }

        public int getMsg_id() {
            return msg_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
        }

        public void setMsg_id(int msg_id) {
            this.msg_id = msg_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public void setImage(List<ImageBean> image) {
            this.image = image;
        }

        /**
         * ImageBean is also non-static and nested inside DataBean, so it needs an enclosing
         * DataBean, which in turn needs an enclosing FeedBackHistoryEntity.
         */
        public class ImageBean {

            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * Like ImageBean, each ChildBean is bound to an enclosing DataBean. It has its own
         * fans_id, time and readable_time, stored independently of the parent record's fields of
         * the same names.
         */
        public class ChildBean {

            private String content;
            private String time;
            private int fans_id;
            private String readable_time;
            private String nick_name;
            private String avatar;
            private String headimgurl;

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public int getFans_id() {
                return fans_id;
            }

            public String getReadable_time() {
                return readable_time;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setFans_id(int fans_id) {
                this.fans_id = fans_id;
            }

            public void setReadable_time(String readable_time) {
                this.readable_time = readable_time;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }
    }
}
