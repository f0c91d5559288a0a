/*
 * Holds one detail record under a status code and message, and the outer entity, its DataBean and
 * the nested UrlBean all implement Serializable. DataBean gathers text fields (name, phone with a
 * separate country code, title, introduction, cover), audit and view status strings, deleted,
 * locked and isme flags, two integer ids, two time strings, an image list that reuses
 * DynamicDataBean.DynamicPicBean, and a list of UrlBean description and link pairs. Accessors pass
 * references straight in and out.
 */
package com.telrirex.movie.entity.certification;

import com.telrirex.movie.entity.community.DynamicDataBean;

import java.io.Serializable;
import java.util.List;

public class CertificationDetailEntity implements Serializable{

    private int code;

    /**
     * data is a single DataBean, not a list as in the calendar holders, so callers read one record
     * per response.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable{
        /**
         * ID is a String while auth_id and fans_id are ints, so the three identifiers cannot be
         * compared without conversion.
         */
        private String ID;
        private String name;
        private String countrycode;
        private String phone;
        private String introduction;
        private String title;
        private String cover;
        private boolean is_deleted;
        private boolean is_locked;
        private boolean isme;
        /**
         * audit_status and view_status are free strings, and this class defines no allowed values
         * for them.
         */
        private String audit_status;
        private String view_status;
        private int auth_id;
        private int fans_id;
        /**
         * time and readable_time are set independently and nothing here derives one from the
         * other, so a caller that updates one must update both to keep them consistent.
         */
        private String time;
        private String readable_time;
        /**
         * Serializing this entity writes the list and each of its elements, so both the list
         * implementation and DynamicDataBean.DynamicPicBean must be serializable.
         */
        private List<DynamicDataBean.DynamicPicBean> image;
        /**
         * This list shares its name with UrlBean's own url field, so getUrl here returns the list
         * while UrlBean.getUrl returns a single string.
         */
        private List<UrlBean> url;

        public String getAudit_status() {
            return audit_status;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public Object getCountrycode() {
            return countrycode;
        }

        public String getCover() {
            return cover;
        }

        public int getFans_id() {
            return fans_id;
        }

        public String getID() {
            return ID;
        }

        public List<DynamicDataBean.DynamicPicBean> getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public boolean isIs_deleted() {
            return is_deleted;
        }

        public boolean isIs_locked() {
            return is_locked;
        }

        public boolean isIsme() {
            return isme;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getReadable_time() {
            return readable_time;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public List<UrlBean> getUrl() {
            return url;
        }

        public String getView_status() {
            return view_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setImage(List<DynamicDataBean.DynamicPicBean> image) {
            this.image = image;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIs_deleted(boolean is_deleted) {
            this.is_deleted = is_deleted;
        }

        public void setIs_locked(boolean is_locked) {
            this.is_locked = is_locked;
        }

        public void setIsme(boolean isme) {
            this.isme = isme;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(List<UrlBean> url) {
            this.url = url;
        }

        public void setView_status(String view_status) {
            this.view_status = view_status;
        }



        /**
         * UrlBean pairs a desc string with a url string; either may be null, and neither getter
         * substitutes a default.
         */
        public static class UrlBean implements Serializable{

            private String desc;
            private String url;

            public String getDesc() {
                return desc;
            }

            public String getUrl() {
                return url;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
