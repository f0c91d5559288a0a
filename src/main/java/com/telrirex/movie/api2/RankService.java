/*
 * Declares Retrofit GETs for three ranking lists. The recommendation list is paged by start alone.
 * The original and basic lists also take the id of the ranking to read. None of these calls sends
 * a page size, so page size is left to the server.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.rank.MovieRankEntity;
import com.telrirex.movie.entity.rank.OriginalRankEntity;
import com.telrirex.movie.entity.rank.RecommendRankEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RankService {

    // 推荐
    @GET("get_recommend_list")
    rx.Observable<RecommendRankEntity> getRecommendList(@Query("start") int start);

    // 原创
    @GET("get_movie_list")
    rx.Observable<OriginalRankEntity> getMovieList(@Query("start")int start,
                                                    @Query("rankMovieID")int rankMovieID);

    // 基础
    @GET("get_basic_list")
    rx.Observable<MovieRankEntity> getBasicList(@Query("start")int start,
                                                 @Query("rankBasicID")int rankBasicID);

}
