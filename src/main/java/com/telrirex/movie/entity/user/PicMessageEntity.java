/*
 * Holds the answer to posting a picture message: a numeric code, a message text and the image
 * string, all Serializable so the answer can be put into intents and bundles.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of posting a picture message.
 */
public class PicMessageEntity implements Serializable {
    private int code;
    private String msg;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
