/*
 * Declares Retrofit GET endpoints that read a user's profile-page data by fansID. The data
 * includes profile info, default lists, dynamics, monthly dynamics, recommendations with their
 * detail, and created or collected movie groups. Every call uses query parameters only. Each int
 * parameter is always sent, and null Strings are left out.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.CommonDataResponse;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.recommend.PersonRecommendEntity;
import com.telrirex.movie.entity.user.PersonDefaultListEntity;
import com.telrirex.movie.entity.user.PersonInfoEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonService {

    @GET("get_default_list")
    rx.Observable<PersonDefaultListEntity> getDefaultList(@Query("fansID") int fansID);

    @GET("get_collected_movie_group_list")
    rx.Observable<CollectedMovieGroupEntity> getCollectedMovieGroupList(
            @Query("fansID") int fansID,
            @Query("start") int start);

    @GET("get_dynamic_list")
    rx.Observable<SelectionEntity> getDynamicList(
            @Query("fansID") int fansID,
            @Query("start") int start,
            @Query("pageSize") int pageSize);

    /**
     * tab is a free string. A null tab is omitted from the query entirely.
     */
    @GET("get_recommend_list")
    rx.Observable<PersonRecommendEntity> getRecommendListByTab(
            @Query("fansID") int fansID,
            @Query("start") int start,
            @Query("pageSize") int pageSize,
            @Query("tab") String tab);

    /**
     * month is sent exactly as given, and this interface fixes no format for it.
     */
    @GET("get_month_dynamic_list")
    rx.Observable<SelectionEntity> getMonthDynamicList(
            @Query("fansID") int fansID,
            @Query("start") int start,
            @Query("month") String month);

    @GET("get_user_info")
    rx.Observable<PersonInfoEntity> getUserInfo(@Query("fansID") int fansID);

    /**
     * This method and getCreatedMovieGroupPage hit the same path. This one omits pageSize, so the
     * server picks the size.
     */
    @GET("get_created_movie_group_list")
    rx.Observable<MovieGroupEntity> getCreatedMovieGroupList(
            @Query("fansID") int fansID,
            @Query("start") int start);

    /**
     * Same path as getCreatedMovieGroupList, with pageSize set explicitly by the caller.
     */
    @GET("get_created_movie_group_list")
    rx.Observable<MovieGroupEntity> getCreatedMovieGroupPage(
            @Query("fansID") int fansID,
            @Query("start") int start,
            @Query("pageSize") int pageSize);

    @GET("get_recommend_detail")
    rx.Observable<CommonDataResponse> getRecommendDetail(
            @Query("fansID") int fansID,
            @Query("baseID") int baseID);
}
