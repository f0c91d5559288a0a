/*
 * Holds one movie group as a flat value for chat use, built either from a
 * MovieGroupDetailEntity.InfoBean or from raw fields. The one-argument constructor copies the
 * group's identity, cover, counts and nick_name. The two-argument constructor calls it first and
 * then adds sharenum and shareAction, so sharenum comes from the bean only on that path.
 * ChatShareMoveGroupEntity later copies five of these fields into a narrower object.
 */
package com.telrirex.movie.entity.user;

import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;

public class ChatMovieGroupEntity {
    private int type;
    private int movie_group_id;
    private String name;
    private int fans_id;
    private String cover;
    private int movienum;
    private int originalnum;
    private int sharenum;
    private String nick_name;
    private String shareAction;

    /**
     * Copies eight fields from the bean. sharenum stays 0 and shareAction stays null here, so a
     * caller that needs them uses the two-argument constructor or the setters. A null bean throws
     * NullPointerException at the first getter.
     */
    public ChatMovieGroupEntity(MovieGroupDetailEntity.InfoBean bean) {
        type = bean.getType();
        movie_group_id = bean.getMovie_group_id();
        name = bean.getName();
        fans_id = bean.getFans_id();
        cover = bean.getCover();
        movienum = bean.getMovienum();
        originalnum = bean.getOriginalnum();
        nick_name = bean.getNick_name();
    }

    public String getCover() {
        return cover;
    }

    public int getFans_id() {
        return fans_id;
    }

    public int getMovie_group_id() {
        return movie_group_id;
    }

    public int getMovienum() {
        return movienum;
    }

    public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getOriginalnum() {
        return originalnum;
    }

    public String getShareAction() {
        return shareAction;
    }

    public int getSharenum() {
        return sharenum;
    }

    public int getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public void setMovie_group_id(int movie_group_id) {
        this.movie_group_id = movie_group_id;
    }

    public void setMovienum(int movienum) {
        this.movienum = movienum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOriginalnum(int originalnum) {
        this.originalnum = originalnum;
    }

    public void setShareAction(String shareAction) {
        this.shareAction = shareAction;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatMovieGroupEntity(MovieGroupDetailEntity.InfoBean bean, String shareAction) {
        // Runs the one-argument constructor first, so only the two fields it leaves out need
        // setting afterwards.
        this(bean);
        this.sharenum = bean.getSharenum();
        this.shareAction = shareAction;
    }

    /**
     * Takes each field directly, with no bean. originalnum has no parameter and keeps its default
     * of 0.
     */
    public ChatMovieGroupEntity(int movie_group_id, int type, String name, int fans_id, String cover, int movienum,
                            int sharenum, String nick_name, String shareAction) {
        this.movie_group_id = movie_group_id;
        this.type = type;
        this.name = name;
        this.fans_id = fans_id;
        this.cover = cover;
        this.movienum = movienum;
        this.sharenum = sharenum;
        this.nick_name = nick_name;
        this.shareAction = shareAction;
    }

}
