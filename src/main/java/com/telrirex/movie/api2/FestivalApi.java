package com.telrirex.movie.api2;

import com.telrirex.movie.entity.community.FestivalEntity;

import j.d_2;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both calls send the same awardID and number; only the path differs.
 */
public interface FestivalApi {
    @GET("get_detail")
    d_2<FestivalEntity> getFestivalDetail(@Query("awardID") int awardID, @Query("number") int number);

    @GET("get_topic_info")
    d_2<FestivalEntity> getFestivalTopicInfo(@Query("awardID") int awardID, @Query("number") int number);

}
