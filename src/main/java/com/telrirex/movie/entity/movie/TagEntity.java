/*
 * Pairs a tag string with an int colorId; colorId is 0 and tag is null until set.
 */
package com.telrirex.movie.entity.movie;

public class TagEntity {
    private String tag;
    private int    colorId;

    public int getColorId() {
        return colorId;
    }

    public String getTag() {
        return tag;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
