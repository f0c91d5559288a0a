/*
 * Declares Retrofit endpoints for user movie recommendations. Callers can check a movie name, get
 * name suggestions for a keyword, post a recommendation or a dialogue, fetch the list around a
 * given recommendID and direction, and delete a recommendation. Movies are identified here by name
 * rather than by id.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.recommend.RecommendEntity;
import com.telrirex.movie.entity.recommend.RecommendItemInfo;
import com.telrirex.movie.entity.recommend.RecommendMovieEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecommendService {
    @GET("get_list")
    rx.Observable<RecommendItemInfo> getRecommendListByDirection(@Query("recommendID")int recommendID,
                                                     @Query("dir") int dir);
    @FormUrlEncoded
    @POST("delete_recommend")
    rx.Observable<RecommendItemInfo> deleteRecommend(@Field("recommendID") int recommendID);

    /**
     * A null movieName is dropped from the query, so pre_check goes out with no parameters.
     */
    @GET("pre_check")
    rx.Observable<RecommendEntity> preCheckMovie(@Query("movieName") String movieName);

    @FormUrlEncoded
    @POST("post_dialogue")
    rx.Observable<RecommendEntity> postDialogue(@Field("movieName") String movieName,
                                      @Field("dialogue") String dialogue);

    /**
     * The keyword is percent-encoded as UTF-8, and a null keyword sends no parameter.
     */
    @GET("get_name_list")
    rx.Observable<RecommendMovieEntity> getMovieNameList(@Query("keyword") String keyword);

    /**
     * ApiService also declares post_recommend, keyed by baseID instead of movieName. Only the base
     * URL of each interface's Retrofit instance keeps the two apart.
     */
    @FormUrlEncoded
    @POST("post_recommend")
    rx.Observable<RecommendEntity> postRecommend(@Field("movieName") String movieName,
                                                  @Field("reason") String reason);
}
