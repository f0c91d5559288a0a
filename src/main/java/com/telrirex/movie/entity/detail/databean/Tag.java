/*
 * Tag record with an id, a text label, a color string and three display flags. Equality and
 * hashing use only the id and the label, so the flags and color can change without affecting
 * lookups in hash-based collections.
 */
package com.telrirex.movie.entity.detail.databean;

public class Tag extends Base {

    /**
     * String constants for the color field; the gray constant's value is spelled "grey".
     */
    public static final String TAG_TYPE_ORANGE = "orange";
    public static final String TAG_TYPE_GRAY = "grey";
    public static final String TAG_TYPE_NONE = "transparent";

    /**
     * 电影组
     */
    public static final int TAG_MOVIE_GROUP = 100;
    /**
     * 标签
     */
    public static final int TAG_BASIC_TAG = 200;
    /**
     * 制片国家（地区）
     */
    public static final int TAG_BASIC_MADE_IN = 201;
    /**
     * 电影类型
     */
    public static final int TAG_BASIC_CATEGORY = 202;
    /**
     * 话题
     */
    public static final int TAG_TOPIC = 300;
    /**
     * 影人
     */
    public static final int TAG_CEL = 301;


    /**
     * With the no-argument constructor, a tag gets id 0 and an empty label.
     */
    public int tag_id = 0;
    public String tag = "";

    public String color;
    private boolean is_fixed;
    private boolean is_show_child;
    /**
     * Defaults to false and is ignored by equals and hashCode.
     */
    private boolean select = false;

    public Tag(int tag_id, String tag) {
        this.tag_id = tag_id;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Tag) {
            // Both ids must match, and this tag's label must be non-null and equal to the other's,
            // so a null label never compares equal.
            if (this.getTag_id() == ((Tag) obj).getTag_id() && this.getTag() != null && this.getTag().equals(((Tag) obj).getTag())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines id and label; for example, tag_id 2 with a null label gives 31 * 2 + 0 = 62.
        // Equal tags share ids and labels, so their hashes match.
        return 31 * getTag_id() + (getTag() == null ? 0 : getTag().hashCode());
    }

    public Tag() {
    }

    public String getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }

    public int getTag_id() {
        return tag_id;
    }

    public boolean isIs_fixed() {
        return is_fixed;
    }

    public boolean isIs_show_child() {
        return is_show_child;
    }

    public boolean isSelect() {
        return select;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIs_fixed(boolean is_fixed) {
        this.is_fixed = is_fixed;
    }

    public void setIs_show_child(boolean is_show_child) {
        this.is_show_child = is_show_child;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }
}
