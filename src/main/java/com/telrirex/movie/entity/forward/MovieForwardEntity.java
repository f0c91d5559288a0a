/*
 * Holds cover, name, release, category, year, brief_comment, base_id, a MyScore and two flags, and
 * parcels them for passing between Android components. writeToParcel and the Parcel constructor
 * walk the fields in the same fixed order. The nested MyScore travels as its own Parcelable. The
 * class is also marked Serializable.
 */
package com.telrirex.movie.entity.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirex.movie.entity.detail.databean.MyScore;

import java.io.Serializable;

public class MovieForwardEntity implements Parcelable, Serializable {
    private String cover;
    private String name;
    private String release;
    private String category;
    private MyScore myScore;
    private int base_id;

    /**
     * These two flags are public fields even though they also have isIs... getters and setters, so
     * code can change them directly without going through the setters.
     */
    public boolean isviewedbyme;
    public boolean iswantedbyme;

    private String brief_comment;
    private String year;

    public MovieForwardEntity() {

    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public MyScore getMyScore() {
        return myScore;
    }

    public void setMyScore(MyScore myScore) {
        this.myScore = myScore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public int getBase_id() {
        return base_id;
    }

    public void setBase_id(int base_id) {
        this.base_id = base_id;
    }

    public boolean isIsviewedbyme() {
        return isviewedbyme;
    }

    public void setIsviewedbyme(boolean isviewedbyme) {
        this.isviewedbyme = isviewedbyme;
    }

    public boolean isIswantedbyme() {
        return iswantedbyme;
    }

    public void setIswantedbyme(boolean iswantedbyme) {
        this.iswantedbyme = iswantedbyme;
    }

    public String getBrief_comment() {
        return brief_comment;
    }

    public void setBrief_comment(String brief_comment) {
        this.brief_comment = brief_comment;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.name);
        dest.writeString(this.release);
        dest.writeString(this.category);
        // writeParcelable records the value's class along with its contents, and the reader needs
        // MyScore's class loader to rebuild it. A null myScore is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.myScore, flags);
        dest.writeInt(this.base_id);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isviewedbyme ? (byte) 1 : (byte) 0);
        dest.writeByte(this.iswantedbyme ? (byte) 1 : (byte) 0);
        dest.writeString(this.brief_comment);
        dest.writeString(this.year);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order: four strings, the MyScore,
     * the int, two bytes, then two strings. A mismatch at any point shifts every later value.
     */
    protected MovieForwardEntity(Parcel in) {
        this.cover = in.readString();
        this.name = in.readString();
        this.release = in.readString();
        this.category = in.readString();
        this.myScore = in.readParcelable(MyScore.class.getClassLoader());
        this.base_id = in.readInt();
        this.isviewedbyme = in.readByte() != 0;
        this.iswantedbyme = in.readByte() != 0;
        this.brief_comment = in.readString();
        this.year = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MovieForwardEntity> CREATOR = new Parcelable.Creator<MovieForwardEntity>() {
        @Override
        public MovieForwardEntity createFromParcel(Parcel source) {
            return new MovieForwardEntity(source);
        }

        @Override
        public MovieForwardEntity[] newArray(int size) {
            return new MovieForwardEntity[size];
        }
    };
}
