/*
 * Declares the dynamic endpoints as a Retrofit interface returning RxJava Observables. Publishing
 * is multipart. Deleting, collecting, setting permission, liking, forwarding and sharing are form
 * posts, and there are also default comment and topic lists. Nothing is sent until the returned
 * Observable is subscribed. List arguments go out as repeated bracketed keys such as fansID[].
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.entity.community.DynamicEntity;
import com.telrirex.movie.entity.community.HotTopicItemInfo;
import com.telrirex.movie.entity.detail.Entity;

import java.util.ArrayList;
import java.util.List;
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

/**
 * 动态板块的接口
 */

public interface DynamicService {

    /**
     * Each scalar argument becomes a named part beside the entries of params. The topic and fansID
     * lists add one part per element under the names topic[] and fansID[]. permission is always
     * sent because it is an int.
     */
    @Multipart
    @POST("publish_dynamic")
    Observable<DynamicEntity> publishDynamic(@Part("content") String content,
                                      @Part("topic[]") List<String> topic,
                                      @Part("fansID[]") List<Integer> fansID,
                                      @Part("location") String location,
                                      @Part("longitude") String longitude,
                                      @Part("latitude") String latitude,
                                      @PartMap Map<String, RequestBody> params,
                                      @Part("permission") int permission);


    @FormUrlEncoded
    @POST("delete_dynamic")
    Observable<Entity<String>> deleteDynamic(@Field("dynamicID") int dynamicID);

    @FormUrlEncoded
    @POST("update_collect_status")
    Observable<Entity<String>> updateDynamicCollectStatus(@Field("dynamicID") int dynamicID);

    /**
     * The Java parameter is perId, but only the annotation name, permission, reaches the server.
     */
    @FormUrlEncoded
    @POST("update_dynamic_status")
    Observable<Entity<String>> updateDynamicPermission(@Field("dynamicID") int dynamicID,
                                                @Field("permission") int perId);


    /**
     * Here type is a caller argument, while CommentStore presets type=201 in the path for its
     * default list.
     */
    @GET("get_default_list")
    Observable<CommentEntity> getDefaultDynamicList(@Query("type") int type,
                                             @Query("sourceID") int sourceID,
                                             @Query("commentID") int commentID
    );

    @FormUrlEncoded
    @POST("update_dislike_status") //轻踩一下
    Observable<Entity<String>> updateDynamicDislikeStatus(@Field("dynamicID") int dynamicID);

    /**
     * 取消一条动态的点赞
     */
    @FormUrlEncoded
    @POST("dis_like")
    Observable<Entity<String>> dislikeDynamic(@Field("dynamicID") String dynamicId);

    /**
     * dynamicID goes as a String here, while most other calls in this interface take an int.
     */
    @FormUrlEncoded
    @POST("like")
    Observable<Entity<String>> likeDynamic(@Field("dynamicID") String dynamicID);

    @GET("get_topic_list")
    Observable<HotTopicItemInfo> getTopicList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("keyword") String keyword);


    /**
     * fansID and slashDynamicID are sent as repeated bracketed fields, and an empty list adds no
     * entry. type, sourceID, permission and isSync are always present.
     */
    @FormUrlEncoded
    @POST("forward_dynamic")  //转发动态
    Observable<CommonResponse> forwardDynamic(@Field("type") int type, @Field("sourceID") int sourceID,
                                       @Field("content") String content, @Field("fansID[]") ArrayList<String> fansID,
                                       @Field("slashDynamicID[]") ArrayList<String> slashDynamicID,
                                       @Field("permission") int permission, @Field("isSync") int isSync);


    @FormUrlEncoded  //分享动态
    @POST("share_dynamic")
    Observable<CommonResponse> shareDynamic(@Field("type") int type, @Field("sourceID") int sourceID,
                                     @Field("fansID[]") List<Integer> fansIDs,
                                     @Field("content") String content,
                                     @Field("permission") int permission);

}
