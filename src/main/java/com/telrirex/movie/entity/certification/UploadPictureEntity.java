/*
 * Bundles upload state: a list of photo strings, a list of ImageEntity records, a map of okhttp
 * RequestBody parts keyed by string, and the isExceed flag. Getters return the stored references,
 * so changes made through a returned list or map alter this entity.
 */
package com.telrirex.movie.entity.certification;

import okhttp3.RequestBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class UploadPictureEntity implements Serializable {
    private ArrayList<String> photos;
    private ArrayList<ImageEntity> newPhotos;
    /**
     * Serializing this entity needs the map instance and every RequestBody value in it to be serializable.
     */
    private Map<String,RequestBody> bodyMap;
    /**
     * isExceed is only stored; nothing in this class sets it from the list sizes.
     */
    private boolean isExceed;

    public Map<String, RequestBody> getBodyMap() {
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

    public void setBodyMap(Map<String, RequestBody> bodyMap) {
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
