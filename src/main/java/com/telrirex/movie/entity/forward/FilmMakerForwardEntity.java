/*
 * Holds avatar, name, birthplace and birthday strings and passes them across Android component
 * boundaries as a Parcelable. CREATOR calls the Parcel constructor, which reads the strings in
 * exactly the order writeToParcel wrote them.
 */
package com.telrirex.movie.entity.forward;

import android.os.Parcel;
import android.os.Parcelable;

public class FilmMakerForwardEntity implements Parcelable {
    private String avatar;
    private String name;
    private String birthplace;
    private String birthday;

    public FilmMakerForwardEntity() {

    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The write order (avatar, name, birthplace, birthday) differs from the order of the getters
     * above, and only this order matters. Swapping two writes without swapping the matching reads
     * would put each value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.birthplace);
        dest.writeString(this.birthday);
    }

    /**
     * A Parcel has no field names, so each readString simply takes the next value in sequence.
     */
    protected FilmMakerForwardEntity(Parcel in) {
        this.avatar = in.readString();
        this.name = in.readString();
        this.birthplace = in.readString();
        this.birthday = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FilmMakerForwardEntity> CREATOR = new Parcelable.Creator<FilmMakerForwardEntity>() {
        @Override
        public FilmMakerForwardEntity createFromParcel(Parcel source) {
            return new FilmMakerForwardEntity(source);
        }

        @Override
        public FilmMakerForwardEntity[] newArray(int size) {
            return new FilmMakerForwardEntity[size];
        }
    };
}
