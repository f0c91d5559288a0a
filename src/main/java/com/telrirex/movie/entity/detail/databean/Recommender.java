/*
 * Public-field record of one person entry, with ids, names, images, a count, a follow flag and two
 * block-type codes. It has getters and setters for each field and can be passed through a Parcel.
 */
package com.telrirex.movie.entity.detail.databean;

import android.os.Parcel;
import android.os.Parcelable;

public class Recommender extends Base implements Parcelable {

    public int fans_id;
    public String nick_name;
    public String avatar;
    public String headimgurl;
    /**
     * These defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * both.
     */
    public int commonnum = 0;
    public boolean isfollowedbyme = false;
    public int black_type_to_ta;
    public int black_type_to_me;
    public String chat_uid;

    /**
     * Needed alongside the Parcel constructor, because declaring that constructor removes the
     * implicit default one.
     */
    public Recommender() {
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBlack_type_to_me() {
        return black_type_to_me;
    }

    public int getBlack_type_to_ta() {
        return black_type_to_ta;
    }

    public String getChat_uid() {
        return chat_uid;
    }

    public int getCommonnum() {
        return commonnum;
    }

    public int getFans_id() {
        return fans_id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNick_name() {
        return nick_name;
    }

    public boolean isIsfollowedbyme() {
        return isfollowedbyme;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlack_type_to_me(int black_type_to_me) {
        this.black_type_to_me = black_type_to_me;
    }

    public void setBlack_type_to_ta(int black_type_to_ta) {
        this.black_type_to_ta = black_type_to_ta;
    }

    public void setChat_uid(String chat_uid) {
        this.chat_uid = chat_uid;
    }

    public void setCommonnum(int commonnum) {
        this.commonnum = commonnum;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIsfollowedbyme(boolean isfollowedbyme) {
        this.isfollowedbyme = isfollowedbyme;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fans_id, three strings, commonnum, the follow flag, black_type_to_me,
        // black_type_to_ta, then chat_uid. The two block types are written in the reverse of their
        // declaration order.
        dest.writeInt(this.fans_id);
        // Parcel's writeString accepts null and readString returns it as null, so unset names
        // survive the round trip.
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar);
        dest.writeString(this.headimgurl);
        dest.writeInt(this.commonnum);
        // The flag is encoded as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isfollowedbyme ? (byte) 1 : (byte) 0);
        dest.writeInt(this.black_type_to_me);
        dest.writeInt(this.black_type_to_ta);
        dest.writeString(this.chat_uid);
    }

    /**
     * Must read in exactly the order that writeToParcel writes; reading black_type_to_ta first,
     * for example, would swap the two block codes.
     */
    protected Recommender(Parcel in) {
        this.fans_id = in.readInt();
        this.nick_name = in.readString();
        this.avatar = in.readString();
        this.headimgurl = in.readString();
        this.commonnum = in.readInt();
        // Any non-zero byte reads as true, so 1 gives true and 0 gives false.
        this.isfollowedbyme = in.readByte() != 0;
        this.black_type_to_me = in.readInt();
        this.black_type_to_ta = in.readInt();
        this.chat_uid = in.readString();
    }

    /**
     * Used by Parcel to rebuild instances; newArray gives an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Recommender> CREATOR = new Parcelable.Creator<Recommender>() {
        @Override
        public Recommender createFromParcel(Parcel source) {
            return new Recommender(source);
        }

        @Override
        public Recommender[] newArray(int size) {
            return new Recommender[size];
        }
    };
}
