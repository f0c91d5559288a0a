/*
 * Declares the topic endpoints as a Retrofit interface returning RxJava Observables. It reads a
 * topic's dynamics and sets a default or uploaded cover. It also offers single-field form posts
 * keyed by topicID for become_owner, top, dis_top, go_away, down_grade and dis_like.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.entity.community.DefaultTopicCoverEntity;
import com.telrirex.movie.entity.community.SubscribeTopicEntity;
import com.telrirex.movie.entity.detail.Entity;

import java.util.Map;

import rx.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface TopicApi {
    /**
     * Takes both a topicID and a dynamicID, unlike the other posts here, which need only topicID.
     */
    @FormUrlEncoded
    @POST("dis_match")
    Observable<CommonResponse> disMatchDynamic(@Field("topicID") int topicID, @Field("dynamicID") int dynamicID);

    /**
     * type is a String here, and the Java parameter named direction is sent as dir.
     */
    @GET("get_dynamic_list")
    Observable<SubscribeTopicEntity> getTopicDynamicList(@Query("topicID") int topicID, @Query("type") String type,
                                                  @Query("dynamicID") int dynamicID, @Query("dir") int direction);

    /**
     * Takes the same parameters as getTopicDynamicList but requests the get_default_list path.
     */
    @GET("get_default_list")
    Observable<SubscribeTopicEntity> getDefaultTopicList(@Query("topicID") int topicID, @Query("type") String type,
                                                  @Query("dynamicID") int dynamicID, @Query("dir") int direction);

    @GET("get_default_cover_list")
    Observable<DefaultTopicCoverEntity> getDefaultCoverList();

    /**
     * Sets the cover from a string form value, while updateCustomCover uploads image parts
     * instead.
     */
    @FormUrlEncoded
    @POST("update_cover_by_default")
    Observable<Entity<String>> updateDefaultCover(@Field("topicID") int topicID, @Field("cover") String cover);

    /**
     * topicID is its own part, and each params entry adds a part named by its key.
     */
    @Multipart
    @POST("update_cover_by_custom")
    Observable<Entity<String>> updateCustomCover(@Part("topicID") int topicID, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("dis_top")
    Observable<CommonResponse> cancelTopTopic(@Field("topicID") int topicID);

    @FormUrlEncoded
    @POST("become_owner")
    Observable<CommonResponse> becomeOwner(@Field("topicID") int topicID);

    @FormUrlEncoded
    @POST("top")
    Observable<CommonResponse> topTopic(@Field("topicID") int topicID);

    @FormUrlEncoded
    @POST("go_away")
    Observable<CommonResponse> leaveTopic(@Field("topicID") int topicID);

    @FormUrlEncoded
    @POST("down_grade")
    Observable<CommonResponse> downgradeTopic(@Field("topicID") int topicID);

    @FormUrlEncoded
    @POST("dis_like")
    Observable<Entity<String>> dislikeTopic(@Field("topicID") int topicID);


}
