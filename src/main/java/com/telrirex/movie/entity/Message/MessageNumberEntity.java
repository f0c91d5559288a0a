/*
 * Holds an int code and a nested DataBean of three unread counters; getData returns null until
 * setData is called, so callers must check it before reading any count.
 */
package com.telrirex.movie.entity.Message;

public class MessageNumberEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without an outer instance; each counter
     * reads 0 until its setter is called.
     */
    public static class DataBean {

        private int unreadat;
        private int unreadcomment;
        private int unreadcommonnotification;

        public int getUnreadat() {
            return unreadat;
        }

        public int getUnreadcomment() {
            return unreadcomment;
        }

        public int getUnreadcommonnotification() {
            return unreadcommonnotification;
        }

        public void setUnreadat(int unreadat) {
            this.unreadat = unreadat;
        }

        public void setUnreadcomment(int unreadcomment) {
            this.unreadcomment = unreadcomment;
        }

        public void setUnreadcommonnotification(int unreadcommonnotification) {
            this.unreadcommonnotification = unreadcommonnotification;
        }
    }
}
