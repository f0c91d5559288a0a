/*
 * Carries a single cover string between Android components as a Parcelable. writeToParcel stores
 * the string, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.telrirex.movie.entity.forward;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarForwardEntity implements Parcelable {
    private String cover;

    public CalendarForwardEntity() {

    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
    }

    /**
     * Reads the one string written by writeToParcel; any field added later must be written and
     * read at the same position.
     */
    protected CalendarForwardEntity(Parcel in) {
        this.cover = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CalendarForwardEntity> CREATOR = new Parcelable.Creator<CalendarForwardEntity>() {
        @Override
        public CalendarForwardEntity createFromParcel(Parcel source) {
            return new CalendarForwardEntity(source);
        }

        @Override
        public CalendarForwardEntity[] newArray(int size) {
            return new CalendarForwardEntity[size];
        }
    };
}
