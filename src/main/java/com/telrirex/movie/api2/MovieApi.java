/*
 * Retrofit calls for single movies: like and dislike form POSTs, paged and random lists, a detail
 * lookup, and storing and streaming barrage entries. Each returns an Observable that issues its
 * request on subscription.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.entity.movie.MovieDetailEntity;
import com.telrirex.movie.entity.movie.MovieListEntity;

import okhttp3.ResponseBody;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface MovieApi {
    @FormUrlEncoded
    @POST("like")
    Observable<CommonResponse> likeMovie(@Field("movieID") int movieID);

    @GET("get_programme_list")
    Observable<MovieListEntity> getProgrammeList(
            @Query("start") int start,
            @Query("movieID") int movieID
    );

    /**
     * tab and direction are strings, and a null value drops that query parameter; the int
     * parameters are always sent.
     */
    @GET("get_list")
    Observable<MovieListEntity> getMovies(
            @Query("start") int start,
            @Query("pageSize") int pageSize,
            @Query("tab") String tab,
            @Query("category") int category,
            @Query("direction") String direction
    );

    /**
     * Values are turned into text with toString, so second 12.5f is sent as 12.5 and fontColor
     * 0xFFFFFFFFL is sent as 4294967295.
     */
    @FormUrlEncoded
    @POST("store_barrage")
    Observable<CommonResponse> storeBarrage(
            @Field("movieID") int movieID,
            @Field("content") String content,
            @Field("second") float second,
            @Field("mode") int mode,
            @Field("fontSize") int fontSize,
            @Field("fontColor") long fontColor
    );

    @GET("get_random_list")
    Observable<MovieListEntity> getRandomMovies(@Query("movieID[]") Integer[] ids);

    @Streaming
    @GET("get_barrage_stream")
    Observable<ResponseBody> getBarrageStream(@Query("movieID") int movieID);

    @GET("get_detail")
    Observable<MovieDetailEntity> getMovieDetail(@Query("movieID") int movieID);

    @FormUrlEncoded
    @POST("dis_like")
    Observable<CommonResponse> dislikeMovie(@Field("movieID") int movieID);

}
