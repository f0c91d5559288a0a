/*
 * Response holder pairing a code and message with the viewer's viewed flag and a FilmScore; all
 * fields are private, with plain accessors.
 */
package com.telrirex.movie.entity.detail.databean;

public class MovieViewedEntity {

    private int code;
    private String msg;
    /**
     * False until set.
     */
    private boolean isviewedbyme;
    /**
     * Null until set; getFilmscore passes it on unchecked.
     */
    private FilmScore filmscore;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isIsviewedbyme() {
        return isviewedbyme;
    }

    public void setIsviewedbyme(boolean isviewedbyme) {
        this.isviewedbyme = isviewedbyme;
    }

    public FilmScore getFilmscore() {
        return filmscore;
    }

    public void setFilmscore(FilmScore filmscore) {
        this.filmscore = filmscore;
    }
}
