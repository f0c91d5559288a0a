package com.telrirex.movie.entity.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of storing a barrage: the stored barrage.
 */
public class BarrageInfo implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int barrage_id;
        private int calendar_id;
        private int fans_id;
        private String content;
        private String readable_time;

        public int getBarrage_id() {
            return barrage_id;
        }

        public void setBarrage_id(int barrage_id) {
            this.barrage_id = barrage_id;
        }

        public int getCalendar_id() {
            return calendar_id;
        }

        public void setCalendar_id(int calendar_id) {
            this.calendar_id = calendar_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReadable_time() {
            return readable_time;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
        }

    }
}
