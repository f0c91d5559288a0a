/*
 * Copies a calendar entry's id and photo into a small Serializable card for chat; later setter
 * calls on the source calendar do not reach this card.
 */
package com.telrirex.movie.entity.user;

import com.telrirex.movie.entity.calendar.CalendarListInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Chat card of a calendar day.
 */
public class ChatCalendarEntity implements Serializable {
    private int calendar_id;
    private String photo;

    /**
     * A null calendar throws NullPointerException at the first getter call.
     */
    public ChatCalendarEntity(CalendarListInfo.Calendar calendar) {
    this.calendar_id = calendar.getCalendar_id();
    this.photo = calendar.getPhoto();
    }

    public int getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(int calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
