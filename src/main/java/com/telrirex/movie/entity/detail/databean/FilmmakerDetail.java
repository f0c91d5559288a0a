/*
 * Pairs one Filmmaker with an array of MovieDetail entries.
 */
package com.telrirex.movie.entity.detail.databean;

public class FilmmakerDetail extends Base {
    public Filmmaker celebrity;    // 导演/演员信息
    public MovieDetail[] movie;
}
