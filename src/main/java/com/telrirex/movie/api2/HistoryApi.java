/*
 * Retrofit calls that record a movie play by form POST, page through a history list by GET and
 * delete several entries by form POST, each parsed into HistoryEntity.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.history.HistoryEntity;

import java.util.List;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HistoryApi {
    @FormUrlEncoded
    @POST("play")
    Observable<HistoryEntity> playMovie(
            @Field("movieID") int movieID
    );

    @GET("get_list")
    Observable<HistoryEntity> getHistoryList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );

    /**
     * Every list element is sent as its own movieID[] field, and null elements are skipped.
     */
    @FormUrlEncoded
    @POST("delete_trace")
    Observable<HistoryEntity> deleteTraces(
            @Field("movieID[]") List<String> movieIDs
    );
}
