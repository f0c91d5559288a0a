/*
 * Public-field record joining an int id with day and photo strings.
 */
package com.telrirex.movie.entity.detail.databean;

public class Calendar extends Base {

    public int calendar_id;
    public String day;
    public String photo;

}
