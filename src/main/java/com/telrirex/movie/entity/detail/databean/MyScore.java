/*
 * Holds four category scores together with a comment id and a comment object. It can travel as
 * Serializable or as Parcelable, and the parcel path leaves out the comment object.
 */
package com.telrirex.movie.entity.detail.databean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirex.movie.entity.comment.CommentEntity;

import java.io.Serializable;

public class MyScore implements Serializable, Parcelable {
    private int art_score;
    private int bgm_score;
    private CommentEntity.DataBean comment;
    private int comment_id;
    private int performance_score;
    private int story_score;

    public int getArt_score() {
        return art_score;
    }

    public int getBgm_score() {
        return bgm_score;
    }

    public CommentEntity.DataBean getComment() {
        return comment;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getPerformance_score() {
        return performance_score;
    }

    public int getStory_score() {
        return story_score;
    }

    public void setArt_score(int art_score) {
        this.art_score = art_score;
    }

    public void setBgm_score(int bgm_score) {
        this.bgm_score = bgm_score;
    }

    public void setComment(CommentEntity.DataBean comment) {
        this.comment = comment;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setPerformance_score(int performance_score) {
        this.performance_score = performance_score;
    }

    public void setStory_score(int story_score) {
        this.story_score = story_score;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five ints in a fixed order: comment_id, then the story, performance, bgm and art
        // scores. The comment object is not written, so a copy rebuilt from the parcel has a null
        // comment.
        dest.writeInt(this.comment_id);
        dest.writeInt(this.story_score);
        dest.writeInt(this.performance_score);
        dest.writeInt(this.bgm_score);
        dest.writeInt(this.art_score);
    }

    /**
     * Reads values back in exactly the write order; swapping any two reads would silently shift
     * values between fields. This is the only declared constructor, so the class has no
     * no-argument constructor.
     */
    protected MyScore(Parcel in) {
        this.comment_id = in.readInt();
        this.story_score = in.readInt();
        this.performance_score = in.readInt();
        this.bgm_score = in.readInt();
        this.art_score = in.readInt();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MyScore> CREATOR = new Parcelable.Creator<MyScore>() {
        @Override
        public MyScore createFromParcel(Parcel source) {
            return new MyScore(source);
        }

        @Override
        public MyScore[] newArray(int size) {
            return new MyScore[size];
        }
    };
}
