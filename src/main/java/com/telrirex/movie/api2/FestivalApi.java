/*
 * Declares two festival lookups keyed by awardID and number, hitting get_detail and get_topic_info
 * and converting both responses into FestivalEntity.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.community.FestivalEntity;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FestivalApi {
    @GET("get_detail")
    Observable<FestivalEntity> getFestivalDetail(@Query("awardID") int awardID, @Query("number") int number);

    @GET("get_topic_info")
    Observable<FestivalEntity> getFestivalTopicInfo(@Query("awardID") int awardID, @Query("number") int number);

}
