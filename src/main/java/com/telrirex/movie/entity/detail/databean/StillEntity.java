/*
 * Response holder with a code, a total and a list of id-and-image pairs. The pairs have the same
 * shape as Still.Poster but are a separate type, with private fields and accessors.
 */
package com.telrirex.movie.entity.detail.databean;

import java.util.List;

public class StillEntity {

    private int code;
    /**
     * Kept apart from data; nothing here ties it to the list size.
     */
    private int total;

    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int still_id;
        private String image;

        public int getStill_id() {
            return still_id;
        }

        public void setStill_id(int still_id) {
            this.still_id = still_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
