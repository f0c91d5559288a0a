/*
 * Holds a page of movie-group records plus code, msg, type and total values, and lets the whole
 * page be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel are a pair that must stay in lockstep: each field is written and read back at the
 * same position. The nested DataBean records cross the Parcel inside the list as Java-serialized
 * values. Getters and setters hand out and store the same references, so the list returned by
 * getData is the one held by the entity.
 */
package com.telrirex.movie.entity.movie;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A page of collected (or recommended, shared) movie groups.
 */
public class CollectedMovieGroupEntity implements Parcelable {
    private int code;
    private String msg;
    private int type;
    private List<DataBean> data;
    private int total;

    /**
     * The empty constructor leaves code, type and total at 0 and msg and data null until the
     * setters fill them.
     */
    public CollectedMovieGroupEntity() {
    }
    
    /**
     * Reads in exactly the order writeToParcel writes: code, msg, type, data, total. Because code
     * and type are both ints, swapping their reads would not fail but would swap the values: a
     * written code 3 and type 5 would come back as code 5 and type 3.
     */
    protected CollectedMovieGroupEntity(Parcel in) {
    this.code = in.readInt();
    this.msg = in.readString();
    this.type = in.readInt();
    // The list is created here because readList only adds to an existing list. As a result, data
    // is an ArrayList after unparceling whatever List type the sender held. The class loader lets
    // the Parcel resolve the serialized DataBean class.
    this.data = new java.util.ArrayList<>();
    in.readList(this.data, DataBean.class.getClassLoader());
    this.total = in.readInt();
    }
    
    @Override
    public int describeContents() {
    // Returns 0 because none of the fields carries a file descriptor.
    return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    // This write order defines the layout the Parcel constructor reads, so a new field has to be
    // added at the same position in both methods.
    dest.writeInt(this.code);
    dest.writeString(this.msg);
    dest.writeInt(this.type);
    // DataBean is Serializable rather than Parcelable, so writeList writes each element through
    // Java serialization, and every DataBean field must stay serializable.
    dest.writeList(this.data);
    dest.writeInt(this.total);
    }
    
    /**
     * Android looks this field up by the name CREATOR to rebuild single instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<CollectedMovieGroupEntity> CREATOR = new Creator<CollectedMovieGroupEntity>() {
    @Override
    public CollectedMovieGroupEntity createFromParcel(Parcel source) {
    return new CollectedMovieGroupEntity(source);
    }
    
    @Override
    public CollectedMovieGroupEntity[] newArray(int size) {
    return new CollectedMovieGroupEntity[size];
    }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One group record in the page. Compared with MovieGroupEntity.DataBean it has no landType,
     * hcover, collectednum or tag fields. It is Serializable so it can travel inside the parcelled
     * list.
     */
    public static class DataBean implements Serializable {
        private int movie_group_id;
        private int fans_id;
        private int type;
        private int status;
        private String name;
        private String desc;
        private String cover;
        private String summary_cover;
        private String nick_name;
        private String avatar;
        private String headimgurl;
        private int movienum;
        private int originalnum;

        public int getMovie_group_id() {
            return movie_group_id;
        }

        public void setMovie_group_id(int movie_group_id) {
            this.movie_group_id = movie_group_id;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSummary_cover() {
            return summary_cover;
        }

        public void setSummary_cover(String summary_cover) {
            this.summary_cover = summary_cover;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public int getMovienum() {
            return movienum;
        }

        public void setMovienum(int movienum) {
            this.movienum = movienum;
        }

        public int getOriginalnum() {
            return originalnum;
        }

        public void setOriginalnum(int originalnum) {
            this.originalnum = originalnum;
        }

    }
}
