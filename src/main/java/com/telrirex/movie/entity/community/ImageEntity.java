/*
 * Carries a code-and-message response with a list of image entries and a separate total count.
 * Each entry pairs a celebrity_image_map_id number with an image string.
 */
package com.telrirex.movie.entity.community;

import java.io.Serializable;
import java.util.List;

/**
 * Celebrity image list.
 */
public class ImageEntity implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;
    /**
     * Stored on its own and never derived from data, so it can differ from data.size(); it reads 0
     * until set.
     */
    private int total;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so entries serialize alone; the id is a primitive int, so an unset value
     * reads as 0.
     */
    public static class DataBean implements Serializable {
        private int celebrity_image_map_id;
        private String image;

        public int getCelebrity_image_map_id() {
            return celebrity_image_map_id;
        }

        public void setCelebrity_image_map_id(int celebrity_image_map_id) {
            this.celebrity_image_map_id = celebrity_image_map_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }
}
