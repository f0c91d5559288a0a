/*
 * Stores one place as seven strings: coordinates, a display text, a detailed address, and the
 * province, city and area. It is built through its only constructor and can then be edited through
 * the setters.
 */
package com.telrirex.movie.entity.map;

import java.io.Serializable;
import java.util.List;

/**
 * A place found by the location search.
 */
public class LocationInfo implements Serializable {
    /**
     * Coordinates are text rather than numbers, so any arithmetic needs a parse first, such as
     * Double.parseDouble, which throws NumberFormatException on malformed input.
     */
    private String longitude;
    private String latitude;
    private String text;
    private String detailAddress;
    private String province;
    private String city;
    private String area;

    /**
     * Arguments go longitude first, then latitude. All seven are Strings, so a swapped order still
     * compiles and stores values in the wrong fields.
     */
    public LocationInfo(String longitude, String latitude, String text, String detailAddress, String province, String city, String area) {
    this.longitude = longitude;
    this.latitude = latitude;
    this.text = text;
    this.detailAddress = detailAddress;
    this.province = province;
    this.city = city;
    this.area = area;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

}
