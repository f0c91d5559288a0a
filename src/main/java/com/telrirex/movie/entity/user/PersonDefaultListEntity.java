/*
 * Holds a personal page response: a code and msg, a PersonRecommendEntity, several movie group
 * lists, topic lists and a Message of unread counts. It implements Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor move code, msg, recommend,
 * moviegroup and collectedmoviegroup in that fixed order, and CREATOR rebuilds the object from
 * that stream.
 */
package com.telrirex.movie.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirex.movie.entity.community.MyTopicEntity;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.recommend.PersonRecommendEntity;

public class PersonDefaultListEntity implements Parcelable {
    private int code;
    private String msg;
    private PersonRecommendEntity recommend;
    private MovieGroupEntity moviegroup;
    private CollectedMovieGroupEntity collectedmoviegroup;

    /**
     * collectedmoviegroup, recommendedmoviegroup and sharedmoviegroup share one type, so a value
     * from one can be set into another without conversion; only their names keep them apart.
     */
    private CollectedMovieGroupEntity recommendedmoviegroup;
    private CollectedMovieGroupEntity sharedmoviegroup;
    private MyTopicEntity topic;
    private MyTopicEntity recommendedtopic;

    private Message message;

    /**
     * Leaves every field null or 0 for the setters to fill.
     */
    public PersonDefaultListEntity() {
    }

    public int getCode() {
        return code;
    }

    public CollectedMovieGroupEntity getCollectedmoviegroup() {
        return collectedmoviegroup;
    }

    public Message getMessage() {
        return message;
    }

    public MovieGroupEntity getMoviegroup() {
        return moviegroup;
    }

    public String getMsg() {
        return msg;
    }

    public PersonRecommendEntity getRecommend() {
        return recommend;
    }

    public CollectedMovieGroupEntity getRecommendedmoviegroup() {
        return recommendedmoviegroup;
    }

    public MyTopicEntity getRecommendedtopic() {
        return recommendedtopic;
    }

    public CollectedMovieGroupEntity getSharedmoviegroup() {
        return sharedmoviegroup;
    }

    public MyTopicEntity getTopic() {
        return topic;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCollectedmoviegroup(CollectedMovieGroupEntity collectedmoviegroup) {
        this.collectedmoviegroup = collectedmoviegroup;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMoviegroup(MovieGroupEntity moviegroup) {

        this.moviegroup = moviegroup;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecommend(PersonRecommendEntity recommend) {
        this.recommend = recommend;
    }

    public void setRecommendedmoviegroup(CollectedMovieGroupEntity recommendedmoviegroup) {
        this.recommendedmoviegroup = recommendedmoviegroup;
    }

    public void setRecommendedtopic(MyTopicEntity recommendedtopic) {
        this.recommendedtopic = recommendedtopic;
    }

    public void setSharedmoviegroup(CollectedMovieGroupEntity sharedmoviegroup) {
        this.sharedmoviegroup = sharedmoviegroup;
    }

    public void setTopic(MyTopicEntity topic) {
        this.topic = topic;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors. That holds here, since only an int, a
        // string and nested Parcelables are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract. The Parcel constructor must read exactly these types in
        // exactly this order, or each later field is read from the wrong bytes.
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeParcelable stores the class name along with the object, and a null field comes back
        // as null.
        dest.writeParcelable(this.recommend, flags);
        dest.writeParcelable(this.moviegroup, flags);
        dest.writeParcelable(this.collectedmoviegroup, flags);
    }

    protected PersonDefaultListEntity(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // Each readParcelable gets the class loader of the expected type so the stored class name
        // can be resolved. A loader that can't see the class makes the read fail.
        this.recommend = in.readParcelable(PersonRecommendEntity.class.getClassLoader());
        this.moviegroup = in.readParcelable(MovieGroupEntity.class.getClassLoader());
        this.collectedmoviegroup = in.readParcelable(CollectedMovieGroupEntity.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field by name to rebuild
     * single instances and arrays.
     */
    public static final Creator<PersonDefaultListEntity> CREATOR = new Creator<PersonDefaultListEntity>() {
        @Override
        public PersonDefaultListEntity createFromParcel(Parcel source) {
            return new PersonDefaultListEntity(source);
        }

        @Override
        public PersonDefaultListEntity[] newArray(int size) {
            // Returns an array of nulls of the given size for the caller to fill.
            return new PersonDefaultListEntity[size];
        }
    };

    /**
     * A non-static inner class, so each Message needs an enclosing PersonDefaultListEntity. Its
     * four unread counters all default to 0.
     */
    public class Message {
        private int unreadcommonnotification; // 当前用户的未读通用通知数量
        private int unreadsystemnotification; // 当前用户的未读系统通知数量
        private int unreadat; // 当前用户未读 @ 消息数
        private int unreadcomment; // 当前用户未读回复消息数

        public int getUnreadat() {
            return unreadat;
        }

        public int getUnreadcomment() {
            return unreadcomment;
        }

        public int getUnreadcommonnotification() {
            return unreadcommonnotification;
        }

        public int getUnreadsystemnotification() {
            return unreadsystemnotification;
        }

        public void setUnreadat(int unreadat) {
            this.unreadat = unreadat;
        }

        public void setUnreadcomment(int unreadcomment) {
            this.unreadcomment = unreadcomment;
        }

        public void setUnreadcommonnotification(int unreadcommonnotification) {
            this.unreadcommonnotification = unreadcommonnotification;
        }

        public void setUnreadsystemnotification(int unreadsystemnotification) {
            this.unreadsystemnotification = unreadsystemnotification;
        }
    }
}
