/*
 * Holds a movie list response made of a code, a message, a total and a list of ListBean items.
 * Only the nested ListBean can be written to an Android Parcel, so single items can be packed and
 * rebuilt while the outer wrapper cannot.
 */
package com.telrirex.movie.entity.movie;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MovieListEntity {

    private int code;
    private String msg;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null until setData is called; the getter hands back this same list, not a copy.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean implements Parcelable {
        private String cover;
        private int movie_id;
        private String name;
        private String number;
        private String playnum;
        private String real_name;
        private String year;

        public String getCover() {
            return cover;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getPlaynum() {
            return playnum;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getYear() {
            return year;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPlaynum(String playnum) {
            this.playnum = playnum;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Android uses this creator to rebuild ListBean objects from a Parcel and to allocate
         * typed arrays; newArray returns an array of nulls of the given size.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parceled form holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (movie_id, name, number, playnum, cover, real_name, year)
            // differs from the field declaration order. The Parcel constructor must read in
            // exactly this order, or values shift into the wrong fields.
            dest.writeInt(this.movie_id);
            dest.writeString(this.name);
            dest.writeString(this.number);
            dest.writeString(this.playnum);
            // Null strings are written as null markers and read back as null, so an unset cover
            // survives the round trip as null.
            dest.writeString(this.cover);
            dest.writeString(this.real_name);
            dest.writeString(this.year);
        }

        public ListBean() {
        }

        /**
         * Reads fields back in the same order writeToParcel used; adding a field means adding it
         * at the same position in both methods.
         */
        protected ListBean(Parcel in) {
            this.movie_id = in.readInt();
            this.name = in.readString();
            this.number = in.readString();
            this.playnum = in.readString();
            cover = in.readString();
            this.real_name = in.readString();
            this.year = in.readString();
        }
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

}
