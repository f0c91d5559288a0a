/*
 * Holds a reply with an int code, an int msg, a total and a list of DataBean records, and lets the
 * whole tree travel through an Android Parcel, for example inside an Intent or Bundle.
 * writeToParcel on the outer object writes its three ints and then passes the list to
 * writeTypedList, which calls each DataBean's own writeToParcel. The protected Parcel constructors
 * are reached through the CREATOR fields, and they read the same values back in the same order.
 * The no-argument constructors leave every field at its default (0, false or null) for code that
 * fills objects through the setters.
 */
package com.telrirex.movie.entity.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PersonRecommendEntity implements Parcelable {

    private int code;
    private int msg;
    private int total;
    /**
     * May be null. In that case writeTypedList records a length of -1 and createTypedArrayList
     * returns null, so a null list stays null after a round trip instead of becoming empty.
     */
    private List<DataBean> data;

    public PersonRecommendEntity() {

    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The Parcel constructor reads these values by position, with no field names, so the three
     * writeInt calls and the list must keep this order; swapping two writes would silently put msg
     * into code, for instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeInt(this.msg);
        dest.writeInt(this.total);
        dest.writeTypedList(this.data);
    }

    protected PersonRecommendEntity(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readInt();
        this.total = in.readInt();
        // DataBean.CREATOR builds each element, so the element type here must match the type that
        // writeTypedList wrote.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Parcelable requires this public static CREATOR field; the platform uses it to rebuild
     * objects from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<PersonRecommendEntity> CREATOR = new Creator<PersonRecommendEntity>() {
        @Override
        public PersonRecommendEntity createFromParcel(Parcel source) {
            return new PersonRecommendEntity(source);
        }

        @Override
        public PersonRecommendEntity[] newArray(int size) {
            return new PersonRecommendEntity[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String recommend_id;
        private String poster;
        private String film_name;
        private String simplified_film_name;
        private String time;
        private String reason;
        private boolean is_read;
        private String likenum;
        private boolean isoriginal;
        private int base_id;

        public DataBean() {

        }

        public int getBase_id() {
            return base_id;
        }

        public String getFilm_name() {
            return film_name;
        }

        public String getLikenum() {
            return likenum;
        }

        public String getPoster() {
            return poster;
        }

        public String getReason() {
            return reason;
        }

        public String getRecommend_id() {
            return recommend_id;
        }

        public String getSimplified_film_name() {
            return simplified_film_name;
        }

        public String getTime() {
            return time;
        }

        public boolean isIs_read() {
            return is_read;
        }

        public boolean isIsoriginal() {
            return isoriginal;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public void setFilm_name(String film_name) {
            this.film_name = film_name;
        }

        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }

        public void setIsoriginal(boolean isoriginal) {
            this.isoriginal = isoriginal;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRecommend_id(String recommend_id) {
            this.recommend_id = recommend_id;
        }

        public void setSimplified_film_name(String simplified_film_name) {
            this.simplified_film_name = simplified_film_name;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a different order from their declarations, with poster after reason
         * and base_id last. The Parcel constructor below repeats exactly this order, so a new
         * field must be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.recommend_id);
            dest.writeString(this.film_name);
            dest.writeString(this.simplified_film_name);
            dest.writeString(this.time);
            dest.writeString(this.reason);
            // Each flag is written as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.is_read ? (byte) 1 : (byte) 0);
            dest.writeString(this.poster);
            dest.writeByte(this.isoriginal ? (byte) 1 : (byte) 0);
            dest.writeString(this.likenum);
            dest.writeInt(this.base_id);
        }

        protected DataBean(Parcel in) {
            this.recommend_id = in.readString();
            this.film_name = in.readString();
            this.simplified_film_name = in.readString();
            this.time = in.readString();
            this.reason = in.readString();
            this.is_read = in.readByte() != 0;
            this.poster = in.readString();
            this.isoriginal = in.readByte() != 0;
            this.likenum = in.readString();
            this.base_id = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
