/*
 * Carries four display strings (cover, name, number, intro) and moves them between Android
 * components through a Parcel. writeToParcel writes the fields, and the Parcel constructor,
 * reached through CREATOR, reads them back.
 */
package com.telrirex.movie.entity.forward;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * Forward card of a K-star program.
 */
public class KstarForwardEntity implements Parcelable {
    private String cover;
    private String name;
    private String number;
    private String intro;

    public KstarForwardEntity() {
    }
    
    /**
     * Reads in exactly the order writeToParcel writes: cover, name, number, intro. All four are
     * strings, so a reordering still compiles but silently swaps values.
     */
    protected KstarForwardEntity(Parcel in) {
    this.cover = in.readString();
    this.name = in.readString();
    this.number = in.readString();
    this.intro = in.readString();
    }
    
    @Override
    public int describeContents() {
    // Zero because no field holds a file descriptor.
    return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.cover);
    dest.writeString(this.name);
    dest.writeString(this.number);
    dest.writeString(this.intro);
    }
    
    /**
     * Android unmarshals the class through this static field, which must keep the name CREATOR;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<KstarForwardEntity> CREATOR = new Creator<KstarForwardEntity>() {
    @Override
    public KstarForwardEntity createFromParcel(Parcel source) {
    return new KstarForwardEntity(source);
    }
    
    @Override
    public KstarForwardEntity[] newArray(int size) {
    return new KstarForwardEntity[size];
    }
    };

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

}
