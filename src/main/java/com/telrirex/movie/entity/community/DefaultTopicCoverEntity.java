/*
 * Holds a response made of an integer code, a message and a list of cover entries. Each entry
 * pairs a numeric cover_id with a cover string, and the class only stores values without checking
 * them.
 */
package com.telrirex.movie.entity.community;

import java.io.Serializable;
import java.util.List;

/**
 * Default topic covers.
 */
public class DefaultTopicCoverEntity implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so each entry serializes without a reference to an enclosing response object.
     */
    public static class DataBean implements Serializable {
        private int cover_id;
        private String cover;

        public int getCover_id() {
            return cover_id;
        }

        public void setCover_id(int cover_id) {
            this.cover_id = cover_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

    }
}
