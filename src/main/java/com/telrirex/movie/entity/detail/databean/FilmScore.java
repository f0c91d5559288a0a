/*
 * Serializable bean holding aggregate score data, with private fields reached through plain
 * getters and setters that neither validate nor compute.
 */
package com.telrirex.movie.entity.detail.databean;

import java.io.Serializable;

public class FilmScore implements Serializable {
    private float art_score;
    private float bgm_score;
    /**
     * A second count, kept apart from score_num; nothing here links the two.
     */
    private int friend_num;
    private float performance_score;
    /**
     * Stored as given; nothing here derives it from art_score, bgm_score, performance_score or
     * story_score.
     */
    private float score_avg;
    /**
     * An int count beside float scores; both default to 0, so an unset instance reads as a 0
     * average over 0 entries.
     */
    private int score_num;
    private float story_score;

    public float getArt_score() {
        return art_score;
    }

    public float getBgm_score() {
        return bgm_score;
    }

    public int getFriend_num() {
        return friend_num;
    }

    public float getPerformance_score() {
        return performance_score;
    }

    public float getScore_avg() {
        return score_avg;
    }

    public int getScore_num() {
        return score_num;
    }

    public float getStory_score() {
        return story_score;
    }

    public void setArt_score(float art_score) {
        this.art_score = art_score;
    }

    public void setBgm_score(float bgm_score) {
        this.bgm_score = bgm_score;
    }

    public void setFriend_num(int friend_num) {
        this.friend_num = friend_num;
    }

    public void setPerformance_score(float performance_score) {
        this.performance_score = performance_score;
    }

    public void setScore_avg(float score_avg) {
        this.score_avg = score_avg;
    }

    public void setScore_num(int score_num) {
        this.score_num = score_num;
    }

    public void setStory_score(float story_score) {
        this.story_score = story_score;
    }
}
