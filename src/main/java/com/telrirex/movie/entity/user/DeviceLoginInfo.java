/*
 * Holds a list of device logins: a code, a total count and an array of DataBean entries, each
 * giving a readable_time, city and os string.
 */
package com.telrirex.movie.entity.user;

public class DeviceLoginInfo {

    private int code;
    private int total;
    /**
     * An array, not a List. It stays null until setData runs, and nothing here ties its length to
     * total.
     */
    private DataBean[] data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean[] getData() {
        return data;
    }

    public void setData(DataBean[] data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an enclosing DeviceLoginInfo.
     */
    public static class DataBean {

        private String readable_time;
        private String city;
        private String os;

        public String getReadable_time() {
            return readable_time;
        }

        public void setReadable_time(String readable_time) {
            this.readable_time = readable_time;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }
    }
}
