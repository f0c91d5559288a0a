/*
 * Represents a province name with its list of cities, all Parcelable so the whole tree can travel
 * between Android components inside a Parcel. writeToParcel and the Parcel constructor must handle
 * fields in the same order, name first and then the city list, or values land in the wrong fields.
 */
package com.telrirex.movie.entity.setting;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A province with its cities.
 */
public class UserAreaEntity implements Parcelable {
    private String name;
    private List<CityBean> city;

    public UserAreaEntity() {
    }

    protected UserAreaEntity(Parcel in) {
        this.name = in.readString();
        // createTypedArrayList rebuilds each city through CityBean.CREATOR; a null list written by
        // writeTypedList reads back as null, not as an empty list.
        this.city = in.createTypedArrayList(CityBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.city);
    }

    public static final Creator<UserAreaEntity> CREATOR = new Creator<UserAreaEntity>() {
        @Override
        public UserAreaEntity createFromParcel(Parcel source) {
            return new UserAreaEntity(source);
        }

        @Override
        public UserAreaEntity[] newArray(int size) {
            return new UserAreaEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean implements Parcelable {
        private String name;

        public CityBean() {
        }

        protected CityBean(Parcel in) {
            // CityBean writes and reads only its name, so a new field has to be added to both
            // methods in the same position.
            this.name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
        }

        public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
            @Override
            public CityBean createFromParcel(Parcel source) {
                return new CityBean(source);
            }

            @Override
            public CityBean[] newArray(int size) {
                return new CityBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
