/*
 * Holds a list of DataBean items with a status code and total; unlike the other list holders in
 * this package, it has no message field. Each DataBean carries a calendar id, content, date and
 * time strings, a photo, a source id, and integer type and edited flags. Only getContent changes
 * what it returns, giving an empty string for null.
 */
package com.telrirex.movie.entity.calendar;

import java.util.List;

public class FlowListInfo {

    private int code;
    private int total;

    /**
     * data is typed as the List interface, so the holder accepts any List implementation it is
     * given and hands back that same instance.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int calendar_id;
        private String content;
        private String date;
        /**
         * fans_id is a String here, while Barrage and MomentEntity.DataBean store fans_id as an
         * int.
         */
        private String fans_id;
        /**
         * is_edited and type are raw ints, and this class defines no constants or range checks for
         * them.
         */
        private int is_edited;
        private String photo;
        private int source_id;
        private String time;
        private int type;

        public int getCalendar_id() {
            return calendar_id;
        }

        public String getContent() {
            return (content == null)?"":content;
        }

        public String getDate() {
            return date;
        }

        public String getFans_id() {
            return fans_id;
        }

        public int getIs_edited() {
            return is_edited;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSource_id() {
            return source_id;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public void setCalendar_id(int calendar_id) {
            this.calendar_id = calendar_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFans_id(String fans_id) {
            this.fans_id = fans_id;
        }

        public void setIs_edited(int is_edited) {
            this.is_edited = is_edited;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
