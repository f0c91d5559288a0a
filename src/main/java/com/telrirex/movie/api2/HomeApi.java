/*
 * Retrofit calls for a home feed: a parameterless default list, a recommendation list that takes
 * already read IDs, and two form POSTs that each send one baseID plus the IDs to keep and the IDs
 * already read.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.home.HomeDefaultEntity;
import com.telrirex.movie.entity.home.HomeRecommendEntity;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApi {

    @GET("get_default_list")
    Observable<HomeDefaultEntity> getDefaultList();

    /**
     * Unlike getRecommendList, the reply is parsed straight into HomeRecommendEntity with no
     * Entity wrapper.
     */
    @FormUrlEncoded
    @POST("dislike_and_new_basic")
    Observable<HomeRecommendEntity> dislikeAndNewBasic(
            @Field("baseID") int baseID,
            @Field("keepBaseID[]") Integer[] remainRecommendId,
            @Field("readBaseID[]") Integer[] readId
    );

    /**
     * Each readId element becomes a separate readBaseID[] query parameter, and a null or empty
     * array adds none.
     */
    @GET("get_recommend_list")
    Observable<Entity<HomeRecommendEntity>> getRecommendList(
            @Query("readBaseID[]") Integer[] readId
    );

    /**
     * Sends the same three fields as dislikeAndNewBasic, but to a different path.
     */
    @FormUrlEncoded
    @POST("view_and_new_basic")
    Observable<HomeRecommendEntity> viewAndNewBasic(
            @Field("baseID") int baseID,
            @Field("keepBaseID[]") Integer[] reserveRecommendID,
            @Field("readBaseID[]") Integer[] readIds
    );

}
