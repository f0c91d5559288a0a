/*
 * Holds a list result of Barrage entries with a status code, message and total count, each read
 * and written through plain getters and setters. The nested Barrage type carries one entry's two
 * integer ids, its content text and a time string. Only the content getter changes what it
 * returns, giving an empty string in place of null so callers can use the text directly.
 */
package com.telrirex.movie.entity.calendar;

import java.util.ArrayList;

public class BarrageListInfo {
    private int code;
    private ArrayList<Barrage> data;
    private String msg;
    private int total;

    public int getCode() {
        return code;
    }

    public ArrayList<Barrage> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<Barrage> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public static class Barrage{

        /**
         * These fields are package-private, so code in this package can read filtered_content
         * directly and bypass the null check in its getter.
         */
        int barrage_id;
        int fans_id;
        String filtered_content;
        String time;

        public int getBarrage_id() {
            return barrage_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getFiltered_content() {
            return (filtered_content == null)?"":filtered_content;
        }


        public String getTime() {
            return time;
        }

        public void setBarrage_id(int barrage_id) {
            this.barrage_id = barrage_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setFiltered_content(String filtered_content) {
            this.filtered_content = filtered_content;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
