package com.telrirex.movie.entity.certification;

import g.b0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class UploadPictureEntity implements Serializable {
    private ArrayList<String> photos;
    private ArrayList<ImageEntity> newPhotos;
    /**
     * Serializing this entity needs the map instance and every b0 value in it to be serializable.
     */
    private Map<String,b0> bodyMap;
    /**
     * The field isExceed yields the bean property "exceed" through isExceed and setExceed, so
     * property-based and field-based mapping see different names.
     */
    private boolean isExceed;

    public Map<String, b0> getBodyMap() {
        return bodyMap;
    }

    public ArrayList<ImageEntity> getNewPhotos() {
        return newPhotos;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public boolean isExceed() {
        return isExceed;
    }

    public void setBodyMap(Map<String, b0> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public void setExceed(boolean exceed) {
        isExceed = exceed;
    }

    public void setNewPhotos(ArrayList<ImageEntity> newPhotos) {
        this.newPhotos = newPhotos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }
}
