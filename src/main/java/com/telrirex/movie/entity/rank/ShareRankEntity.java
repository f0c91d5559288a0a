/*
 * Holds what is needed to share a rank: an int type, a source id, a date, an info text and a url,
 * all plain settable fields with no checks.
 */
package com.telrirex.movie.entity.rank;

import java.io.Serializable;
import java.util.List;

/**
 * Share payload of a rank.
 */
public class ShareRankEntity implements Serializable {
    private int type;
    private String sourceID;
    /**
     * date is a String, so its format is whatever the setter received; nothing here parses or
     * validates it.
     */
    private String date;
    private String info;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
