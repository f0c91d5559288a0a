/*
 * Snapshots six values of a MovieDetail, its base id, real name, poster, year, made_in and brief
 * comment, into a Serializable card for chat.
 */
package com.telrirex.movie.entity.user;

import com.telrirex.movie.entity.detail.databean.MovieDetail;
import java.io.Serializable;
import java.util.List;

/**
 * Chat card of a movie.
 */
public class ChatMovieEntity implements Serializable {
    private int base_id;
    private String real_name;
    private String poster;
    private String year;
    private String[] made_in;
    private String brief_comment;

    public ChatMovieEntity(MovieDetail movie) {
    this.base_id = movie.getBase_id();
    this.real_name = movie.getReal_name();
    this.poster = movie.getPoster();
    this.year = movie.getYear();
    // Stores whatever array getMade_in returns; if that is the source's own array, element changes
    // show up in both objects.
    this.made_in = movie.getMade_in();
    this.brief_comment = movie.getBrief_comment();
    }

    public int getBase_id() {
        return base_id;
    }

    public void setBase_id(int base_id) {
        this.base_id = base_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The getter and setter hand out and take the array itself, so a caller that modifies the
     * array modifies this card.
     */
    public String[] getMade_in() {
        return made_in;
    }

    public void setMade_in(String[] made_in) {
        this.made_in = made_in;
    }

    public String getBrief_comment() {
        return brief_comment;
    }

    public void setBrief_comment(String brief_comment) {
        this.brief_comment = brief_comment;
    }

}
