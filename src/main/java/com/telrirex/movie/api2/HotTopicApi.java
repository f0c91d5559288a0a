/*
 * Requests one paged hot-topic list by start and pageSize, decoded as HotTopicEntity.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.community.HotTopicEntity;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HotTopicApi {

    @GET("get_list")
    Observable<HotTopicEntity> getHotTopics(@Query("start") int start, @Query("pageSize") int pageSize);
}
