/*
 * Holds an app version response: the code-and-message wrapper holds one DataBean with a numeric
 * version_code, a version_name, download_url, md5 and desc strings, an is_force flag, and
 * torvivia_url and h5_url strings. The class only stores these values and compares nothing.
 */
package com.telrirex.movie.entity.install;

import java.io.Serializable;
import java.util.List;

/**
 * Latest app version and where to get it.
 */
public class ApkInstallInfo implements Serializable {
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
        /**
         * An int, so it can be compared numerically with another version code, while version_name
         * is free text that is not parsed here.
         */
        private int version_code;
        private String version_name;
        private String download_url;
        /**
         * Held as a String; nothing here computes or checks a digest, so its letter case and
         * format are whatever was stored.
         */
        private String md5;
        private String desc;
        /**
         * Primitive, so it is false whenever unset. Its getter is isIs_force because the bean
         * pattern prefixes boolean getters with "is".
         */
        private boolean is_force;
        private String torvivia_url;
        /**
         * download_url, torvivia_url and h5_url are separate strings, and no method here picks
         * among them or checks that they are set.
         */
        private String h5_url;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isIs_force() {
            return is_force;
        }

        public void setIs_force(boolean is_force) {
            this.is_force = is_force;
        }

        public String getTorvivia_url() {
            return torvivia_url;
        }

        public void setTorvivia_url(String torvivia_url) {
            this.torvivia_url = torvivia_url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

    }
}
