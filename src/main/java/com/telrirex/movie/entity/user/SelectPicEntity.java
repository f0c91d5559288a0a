/*
 * Pairs a picture path with a selected flag for the picture picker; the flag starts false and
 * changes only through setSelected.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * A picture offered in the picture picker.
 */
public class SelectPicEntity implements Serializable {
    private String path;
    private boolean selected;

    /**
     * Takes the path as given; null is accepted.
     */
    public SelectPicEntity(String path) {
    this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
