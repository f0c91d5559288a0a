/*
 * Captures five values of a Filmmaker, its celebrity id, name, avatar, birthday and birthplace,
 * into a Serializable card that can be sent in chat.
 */
package com.telrirex.movie.entity.user;

import com.telrirex.movie.entity.detail.databean.Filmmaker;
import java.io.Serializable;
import java.util.List;

/**
 * Chat card of a filmmaker.
 */
public class ChatFilmmakerEntity implements Serializable {
    private int celebrity_id;
    private String name;
    private String avatar;
    private String birthday;
    private String birthplace;

    /**
     * Reads the Filmmaker's fields directly instead of through getters, so those fields must stay
     * accessible from this package. A null filmmaker throws NullPointerException. Values are
     * copied once, so later changes to the source are not seen here.
     */
    public ChatFilmmakerEntity(Filmmaker filmmaker) {
    this.celebrity_id = filmmaker.celebrity_id;
    this.name = filmmaker.name;
    this.avatar = filmmaker.avatar;
    this.birthday = filmmaker.birthday;
    this.birthplace = filmmaker.birthplace;
    }

    public int getCelebrity_id() {
        return celebrity_id;
    }

    public void setCelebrity_id(int celebrity_id) {
        this.celebrity_id = celebrity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

}
