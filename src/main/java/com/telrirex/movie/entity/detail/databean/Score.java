/*
 * Pairs an aggregate FilmScore with a MyScore; both are null until their setters are called, and
 * the getters return them unchecked.
 */
package com.telrirex.movie.entity.detail.databean;

public class Score {
    private FilmScore filmscore;
    private MyScore myscore;

    public FilmScore getFilmscore() {
        return filmscore;
    }

    public MyScore getMyscore() {
        return myscore;
    }

    public void setFilmscore(FilmScore filmscore) {
        this.filmscore = filmscore;
    }

    public void setMyscore(MyScore myscore) {
        this.myscore = myscore;
    }
}
