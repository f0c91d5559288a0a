/*
 * Builds a Serializable chat card for a K-star program from the info part of a movie detail,
 * keeping its id, name, real name, cover and year.
 */
package com.telrirex.movie.entity.user;

import com.telrirex.movie.entity.movie.MovieDetailEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Chat card of a K-star program.
 */
public class ChatKstarEntity implements Serializable {
    private int movie_id;
    private String name;
    private String real_name;
    private String cover;
    private String year;

    /**
     * Copies through getters once at construction, so the card is a snapshot. A null info throws
     * NullPointerException, and a null string on the source is stored as null.
     */
    public ChatKstarEntity(MovieDetailEntity.DataBean.Info info) {
    this.movie_id = info.getMovie_id();
    this.name = info.getName();
    this.real_name = info.getReal_name();
    this.cover = info.getCover();
    this.year = info.getYear();
    }

    public int getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
