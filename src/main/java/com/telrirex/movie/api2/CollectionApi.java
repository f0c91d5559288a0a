/*
 * Retrofit GETs for three paged lists, all parsed into SelectionEntity; each returns an RxJava
 * Observable that runs its request once per subscription.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.community.SelectionEntity;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CollectionApi {
    /**
     * Sends only start, with no pageSize, unlike the two methods below.
     */
    @GET("get_collected_dynamic_list")
    Observable<SelectionEntity> getCollectedDynamics(
            @Query("start") int start
    );

    @GET("get_liked_list")
    Observable<SelectionEntity> getLikedList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );

    @GET("get_commented_list")
    Observable<SelectionEntity> getCommentedList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );

}
