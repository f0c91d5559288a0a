/*
 * Holds cover and name strings plus three ints (movienum, originalnum and nickname), and parcels
 * them for passing between Android components. The Parcel constructor is private, so it is reached
 * only through CREATOR. It reads the fields back in the order writeToParcel writes them.
 */
package com.telrirex.movie.entity.forward;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieGroupForwardEntity implements Parcelable {
    public MovieGroupForwardEntity() {

    }

    private String cover;
    private String name;
    private int movienum;
    private int originalnum;
    /**
     * nickname is declared as an int and is written and read as one, with writeInt and readInt.
     */
    private int nickname;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getMovienum() {
        return movienum;
    }

    public void setMovienum(int movienum) {
        this.movienum = movienum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNickname() {
        return nickname;
    }

    public void setNickname(int nickname) {
        this.nickname = nickname;
    }

    public int getOriginalnum() {
        return originalnum;
    }

    public void setOriginalnum(int originalnum) {
        this.originalnum = originalnum;
    }

    /**
     * The write order is cover, name, movienum, originalnum, nickname. The three ints must keep
     * this order on both sides, because readInt cannot tell them apart.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.name);
        dest.writeInt(this.movienum);
        dest.writeInt(this.originalnum);
        dest.writeInt(this.nickname);
    }

    private MovieGroupForwardEntity(Parcel in) {
        this.cover = in.readString();
        this.name = in.readString();
        this.movienum = in.readInt();
        this.originalnum = in.readInt();
        this.nickname = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MovieGroupForwardEntity> CREATOR = new Parcelable.Creator<MovieGroupForwardEntity>() {
        @Override
        public MovieGroupForwardEntity createFromParcel(Parcel source) {
            return new MovieGroupForwardEntity(source);
        }

        @Override
        public MovieGroupForwardEntity[] newArray(int size) {
            return new MovieGroupForwardEntity[size];
        }
    };
}
