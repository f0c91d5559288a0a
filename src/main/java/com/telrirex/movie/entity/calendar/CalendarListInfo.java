/*
 * Holds a page of Calendar entries with a status code, message, total, an index and two string
 * bounds named latest and oldest. Only the nested Calendar type implements Serializable, so single
 * entries can go through Java serialization while the outer holder cannot. Every accessor reads or
 * writes its field with no checks or conversion, so nulls and defaults pass straight through.
 */
package com.telrirex.movie.entity.calendar;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarListInfo {
    private int code;
    private ArrayList<Calendar> data;
    /**
     * index and total are plain ints that default to 0 when never set, so a caller cannot tell an
     * unset value from a real zero.
     */
    private int index;
    /**
     * latest and oldest are kept as strings, with no parsing and no ordering check between them.
     */
    private String latest;
    private String msg;
    private String oldest;
    private int total;

    public int getCode() {
        return code;
    }

    public ArrayList<Calendar> getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public String getLatest() {
        return latest;
    }

    public String getMsg() {
        return msg;
    }

    public String getOldest() {
        return oldest;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<Calendar> data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOldest(String oldest) {
        this.oldest = oldest;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Java serialization writes every non-static, non-transient field, including isHead declared
     * at the bottom, so each field type here must stay serializable; today they are all ints,
     * Strings and a boolean.
     */
    public static class Calendar implements Serializable{

        private int base_id;
        private int calendar_id;
        private int collectnum;
        private String day;
        private String dialogue;
        private String film;
        /**
         * Stored as an int, so callers test it by value rather than as a boolean, and its getter
         * uses the get prefix, not is.
         */
        private int iscollectedbyme;
        private String keyword;
        private int likenum;
        private String photo;
        private int signnum;
        private String taboo;
        /**
         * update_time is an int while day is a String, and nothing here converts between them.
         */
        private int update_time;

        public int getBase_id() {
            return base_id;
        }

        public int getCalendar_id() {
            return calendar_id;
        }

        public int getCollectnum() {
            return collectnum;
        }

        public String getDay() {
            return day;
        }

        public String getDialogue() {
            return dialogue;
        }

        public String getFilm() {
            return film;
        }

        public int getIscollectedbyme() {
            return iscollectedbyme;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getLikenum() {
            return likenum;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSignnum() {
            return signnum;
        }

        public String getTaboo() {
            return taboo;
        }

        public int getUpdate_time() {
            return update_time;
        }


        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public void setCalendar_id(int calendar_id) {
            this.calendar_id = calendar_id;
        }

        public void setCollectnum(int collectnum) {
            this.collectnum = collectnum;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDialogue(String dialogue) {
            this.dialogue = dialogue;
        }

        public void setFilm(String film) {
            this.film = film;
        }

        public void setIscollectedbyme(int iscollectedbyme) {
            this.iscollectedbyme = iscollectedbyme;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSignnum(int signnum) {
            this.signnum = signnum;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        /**
         * Under JavaBeans naming, isHead() and setHead() expose a property called head, not
         * isHead.
         */
        public boolean isHead() {
            return isHead;
        }

        public void setHead(boolean head) {
            isHead = head;
        }

        private boolean isHead;
    }
}
