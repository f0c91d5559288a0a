/*
 * Keeps the five fields of a ChatMovieGroupEntity needed to describe a shared group: type,
 * movie_group_id, name, fans_id and shareAction. It leaves out cover, the counts and nick_name.
 */
package com.telrirex.movie.entity.user;

public class ChatShareMoveGroupEntity {
    private int type;
    private int movie_group_id;
    private String name;
    private int fans_id;
    private String shareAction;

    /**
     * Reads each of the source's getters once, so later changes to the source don't reach this
     * copy. A null entity throws NullPointerException.
     */
    public ChatShareMoveGroupEntity(ChatMovieGroupEntity entity) {
        this.movie_group_id = entity.getMovie_group_id();
        this.type = entity.getType();
        this.fans_id = entity.getFans_id();
        this.name = entity.getName();
        this.shareAction = entity.getShareAction();
    }

    public int getFans_id() {
        return fans_id;
    }

    public int getMovie_group_id() {
        return movie_group_id;
    }

    public String getName() {
        return name;
    }

    public String getShareAction() {
        return shareAction;
    }

    public int getType() {
        return type;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public void setMovie_group_id(int movie_group_id) {
        this.movie_group_id = movie_group_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareAction(String shareAction) {
        this.shareAction = shareAction;
    }

    public void setType(int type) {
        this.type = type;
    }
}
