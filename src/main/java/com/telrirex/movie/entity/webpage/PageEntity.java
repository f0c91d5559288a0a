/*
 * Wraps a config page answer as a code, a message and a data payload of type T, with GuideInfo as
 * one payload type holding an id, a title and a url.
 */
package com.telrirex.movie.entity.webpage;

import java.io.Serializable;
import java.util.List;

/**
 * Answer {code,msg,data} of the config pages.
 */
public class PageEntity<T> implements Serializable {
    private int code;
    private String msg;
    /**
     * The class is Serializable but T is not bounded, so writing an instance out fails with
     * NotSerializableException when data holds a non-serializable object.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static class GuideInfo implements Serializable {
        /**
         * id is kept as a string, not a number.
         */
        private String id;
        private String title;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
