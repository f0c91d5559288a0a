/*
 * One paged Retrofit search GET, parsed into SearchMovieInfo.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.search.SearchMovieInfo;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    /**
     * Each array element is sent as a repeated tag[], madeIn[], category[] or sort[] parameter,
     * and a null or empty array adds none.
     */
    @GET("get_list")
    Observable<SearchMovieInfo> searchMovies(
            @Query("start") int start,
            @Query("tag[]") int[] tags,
            @Query("madeIn[]") int[] madeIns,
            @Query("category[]") int[] categories,
            @Query("sort[]") int[] sorts,
            @Query("isOriginal") int isOriginal
    );
}
