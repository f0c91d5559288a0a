/*
 * Retrofit GETs for movie groups: a parameterless default list and two paged lists filtered by tag
 * IDs, each parsed into its own entity type.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.movie.HotMovieGroupEntity;
import com.telrirex.movie.entity.movie.HotMovieGroupItemEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HotMovieGroupApi {

    @GET("get_default_list")
    Observable<HotMovieGroupEntity> getDefaultList();

    /**
     * Every tagID element becomes its own tagID[] query parameter, and a null list adds none.
     */
    @GET("get_slide_list")
    Observable<HotMovieGroupItemEntity> getSlideList(
            @Query("start") int start,
            @Query("tagID[]") List<Integer> tagID
    );

    @GET("get_list")
    Observable<MovieGroupEntity> getMovieGroups(
            @Query("start") int start,
            @Query("tagID[]") List<Integer> tagID
    );

}
