/*
 * Holds a type, a topicType and nine int ids as plain properties. Nothing here decides which ids
 * go with which type.
 */
package com.telrirex.movie.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * Target of a shared link opened in the app: the kind of page and its ids.
 */
public class ShareEntryEntity implements Serializable {
    /**
     * Every field is an int, so a value that was never set reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int type;
    private int movieID;
    private int baseID;
    private int groupID;
    private int fansID;
    private int topicID;
    /**
     * topicType is a second kind value next to type; neither one is checked against the ids.
     */
    private int topicType;
    private int sourceID;
    private int celebrityID;
    private int rankBasicID;
    private int rankMovieID;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMovieID() {
        return movieID;
    }

    public void setMovieID(int movieID) {
        this.movieID = movieID;
    }

    public int getBaseID() {
        return baseID;
    }

    public void setBaseID(int baseID) {
        this.baseID = baseID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getFansID() {
        return fansID;
    }

    public void setFansID(int fansID) {
        this.fansID = fansID;
    }

    public int getTopicID() {
        return topicID;
    }

    public void setTopicID(int topicID) {
        this.topicID = topicID;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getSourceID() {
        return sourceID;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public int getCelebrityID() {
        return celebrityID;
    }

    public void setCelebrityID(int celebrityID) {
        this.celebrityID = celebrityID;
    }

    public int getRankBasicID() {
        return rankBasicID;
    }

    public void setRankBasicID(int rankBasicID) {
        this.rankBasicID = rankBasicID;
    }

    public int getRankMovieID() {
        return rankMovieID;
    }

    /**
     * Setters take any int, including negative values, without checking.
     */
    public void setRankMovieID(int rankMovieID) {
        this.rankMovieID = rankMovieID;
    }

}
