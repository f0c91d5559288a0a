/*
 * Mutable bean for one award entry, with private fields reachable only through matching getters
 * and setters. Nothing validates or derives values, so each getter returns exactly what the last
 * setter stored, or the Java default if no setter was called.
 */
package com.telrirex.movie.entity.detail.databean;

import java.util.List;

public class Award extends Base {
    private int award_id;
    /**
     * Null until setAward_item is called, so callers should check it before iterating.
     */
    private List<String> award_item;
    private String award_name;
    private String foreign_name;
    /**
     * Kept as text and not parsed, so any date format the source supplies passes through
     * unchanged.
     */
    private String founded_time;
    private String item;
    private int item_id;
    /**
     * Defaults to 0 when never set, like the other int fields.
     */
    private int number;
    private String summary;
    private String venue;
    private String year;

    public int getAward_id() {
        return award_id;
    }

    public List<String> getAward_item() {
        return award_item;
    }

    public String getAward_name() {
        return award_name;
    }

    public String getForeign_name() {
        return foreign_name;
    }

    public String getFounded_time() {
        return founded_time;
    }

    public String getItem() {
        return item;
    }

    public int getItem_id() {
        return item_id;
    }

    public int getNumber() {
        return number;
    }

    public String getSummary() {
        return summary;
    }

    public String getVenue() {
        return venue;
    }

    public String getYear() {
        return year;
    }

    public void setAward_id(int award_id) {
        this.award_id = award_id;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAward_item.
     */
    public void setAward_item(List<String> award_item) {
        this.award_item = award_item;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public void setForeign_name(String foreign_name) {
        this.foreign_name = foreign_name;
    }

    public void setFounded_time(String founded_time) {
        this.founded_time = founded_time;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
