/*
 * Wraps a Parcelable payload of any type T together with avatar, headimgurl, nickname, fansID,
 * comment and a list of DynamicAtBean entries, so the whole bundle can be parcelled. writeToParcel
 * writes the plain fields, then the at list, then the payload's class name and the payload itself.
 * The Parcel constructor reads them back in that same order and uses the class name to choose the
 * class loader for the payload.
 */
package com.telrirex.movie.entity.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirex.movie.entity.community.DynamicDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForwardEntity<T extends Parcelable> implements Parcelable, Serializable {
    private String avatar;
    private String headimgurl;
    private String nickname;
    private int fansID;
    private String comment;
    private List<DynamicDataBean.DynamicAtBean> at;
    private T data;

    public ForwardEntity() {

    }

    public List<DynamicDataBean.DynamicAtBean> getAt() {
        return at;
    }

    public void setAt(List<DynamicDataBean.DynamicAtBean> at) {
        this.at = at;
    }

    public int getFansID() {
        return fansID;
    }

    public void setFansID(int fansID) {
        this.fansID = fansID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * data must be set before writing, because its class name is taken from data.getClass().
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.headimgurl);
        dest.writeString(this.nickname);
        dest.writeInt(this.fansID);
        dest.writeString(this.comment);
        dest.writeList(this.at);
        // the payload's class name is written first so its class loader can be found when reading
        dest.writeString(data.getClass().getName());
        dest.writeParcelable(data, flags);
    }

    protected ForwardEntity(Parcel in) {
        this.avatar = in.readString();
        this.headimgurl = in.readString();
        this.nickname = in.readString();
        this.fansID = in.readInt();
        this.comment = in.readString();
        // readList appends into an existing list, so an empty ArrayList is created first; its
        // elements are loaded with the DynamicAtBean class loader.
        this.at = new ArrayList<>();
        in.readList(this.at, DynamicDataBean.DynamicAtBean.class.getClassLoader());
        String className = in.readString();
        // If the recorded class cannot be found, the stack trace is printed and data stays null,
        // while the fields read earlier are already filled.
        try {
            this.data = in.readParcelable(Class.forName(className).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is declared with the raw ForwardEntity type, so the payload type is lost after
     * unparcelling and callers must cast what getData returns.
     */
    public static final Parcelable.Creator<ForwardEntity> CREATOR = new Parcelable.Creator<ForwardEntity>() {
        @Override
        public ForwardEntity createFromParcel(Parcel source) {
            return new ForwardEntity(source);
        }

        @Override
        public ForwardEntity[] newArray(int size) {
            return new ForwardEntity[size];
        }
    };
}
