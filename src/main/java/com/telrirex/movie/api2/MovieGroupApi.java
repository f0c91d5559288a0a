/*
 * Retrofit calls that manage movie groups: fetching a group's detail and paged movie list,
 * searching movies and users, creating, updating, deleting, collecting and uncollecting groups,
 * and adding or removing movies and shared members. Several paths are declared twice, once with a
 * single ID field and once with a repeated [] field, so the caller chooses a variant by how many
 * IDs it sends. Writes are form-encoded POSTs and reads are GETs. Each returns an Observable that
 * runs its request on subscription.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupSearchUserEntity;
import com.telrirex.movie.entity.movie.MovieGroupSharedEntity;
import com.telrirex.movie.entity.search.SearchMovieInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MovieGroupApi {
    /**
     * The same type and sourceID pair is also passed to updateCover, getMovieList,
     * searchBasicMovies, addMovies and deleteMovies.
     */
    @GET("get_detail")
    Observable<MovieGroupDetailEntity> getGroupDetail(
            @Query("type") int type,
            @Query("sourceID") int sourceID
    );

    @FormUrlEncoded
    @POST("update_cover")
    Observable<CommonResponse> updateCover(
            @Field("type") int type,
            @Field("sourceID") int sourceID,
            @Field("baseID") int baseID
    );

    /**
     * isOriginal and isViewed are sent as plain integers, and the code puts no range on them.
     */
    @GET("get_movie_list")
    Observable<MovieGroupDetailEntity> getMovieList(
            @Query("type") int type,
            @Query("sourceID") int sourceID,
            @Query("start") int start,
            @Query("isOriginal") int isOriginal,
            @Query("isViewed") int isViewed
    );

    @GET("get_basic_list")
    Observable<SearchMovieInfo> searchBasicMovies(
            @Query("start") int start,
            @Query("type") int type,
            @Query("sourceID") int sourceID,
            @Query("keyword") String keyword
    );

    /**
     * Takes groupID, not the type and sourceID pair used by the movie calls.
     */
    @GET("get_user_list")
    Observable<MovieGroupSearchUserEntity> searchGroupUsers(
            @Query("start") int start,
            @Query("groupID") int groupID,
            @Query("keyword") String keyword
    );

    /**
     * Each element becomes a separate baseID[] field. The parameter is declared as ArrayList, so a
     * List of another class must first be copied into one.
     */
    @FormUrlEncoded
    @POST("add_movie")
    Observable<CommonResponse> addMovies(
            @Field("type") int type,
            @Field("sourceID") int sourceID,
            @Field("baseID[]") ArrayList<Integer> baseIDs
    );

    /**
     * Posts to the same path as removeSharedMember, but repeats fansID[] once per element instead
     * of sending one fansID.
     */
    @FormUrlEncoded
    @POST("delete_shared_member")
    Observable<Entity> deleteSharedMembers(
            @Field("groupID") int groupID,
            @Field("fansID[]") ArrayList<Integer> fansIDs
    );

    /**
     * tags go out as repeated tag[] fields, and a null name or description leaves that field out;
     * isPrivate is always sent.
     */
    @FormUrlEncoded
    @POST("update_group")
    Observable<CommonResponse> updateGroup(
            @Field("groupID") int groupID,
            @Field("tag[]") List<String> tags,
            @Field("name") String name,
            @Field("description") String description,
            @Field("isPrivate") int isPrivate
    );

    /**
     * Shares its path with deleteGroup. This variant repeats groupID[] per element, while
     * deleteGroup sends a single groupID.
     */
    @FormUrlEncoded
    @POST("delete_group")
    Observable<CommonResponse> deleteGroups(@Field("groupID[]") List<Integer> groupIDs);

    /**
     * The reply is parsed into the nested MovieGroupEntity.MovieGroupInfo rather than
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("create_group")
    Observable<MovieGroupEntity.MovieGroupInfo> createGroup(
            @Field("baseID[]") List<Integer> baseIDs,
            @Field("tag[]") List<String> tags,
            @Field("name") String name,
            @Field("description") String description,
            @Field("isPrivate") int isPrivate
    );

    /**
     * Same path as cancelCollects, which sends groupID[] once per element instead.
     */
    @FormUrlEncoded
    @POST("dis_collect")
    Observable<CommonResponse> cancelCollect(@Field("groupID") int groupID);

    /**
     * This and the other shared-member calls return the raw Entity type rather than
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("i_accept_owner_to_shared_member")
    Observable<Entity> acceptOwnerInvite(@Field("groupID") int groupID);

    @FormUrlEncoded
    @POST("invite_to_shared_member")
    Observable<Entity> inviteSharedMember(
            @Field("groupID") int groupID,
            @Field("fansID") int fansID
    );

    /**
     * Mirrors addMovies with the same fields, but posts them to delete_movie.
     */
    @FormUrlEncoded
    @POST("delete_movie")
    Observable<CommonResponse> deleteMovies(
            @Field("type") int type,
            @Field("sourceID") int sourceID,
            @Field("baseID[]") ArrayList<Integer> baseIDs
    );

    @FormUrlEncoded
    @POST("dis_collect")
    Observable<CommonResponse> cancelCollects(@Field("groupID[]") List<Integer> groupIDs);

    @FormUrlEncoded
    @POST("delete_group")
    Observable<CommonResponse> deleteGroup(@Field("groupID") int groupID);

    /**
     * Paged by start for a single groupID, with no pageSize parameter.
     */
    @GET("get_shared_list")
    Observable<MovieGroupSharedEntity> getSharedList(
            @Query("start") int start,
            @Query("groupID") int groupID
    );

    @FormUrlEncoded
    @POST("collect")
    Observable<CommonResponse> collectGroup(@Field("groupID") int groupID);

    @FormUrlEncoded
    @POST("owner_agree_ta_to_shared_member")
    Observable<Entity> agreeSharedMember(
            @Field("groupID") int groupID,
            @Field("fansID") int fansID
    );

    @FormUrlEncoded
    @POST("apply_to_shared_member")
    Observable<Entity> applySharedMember(@Field("groupID") int groupID);

    @FormUrlEncoded
    @POST("delete_shared_member")
    Observable<Entity> removeSharedMember(
            @Field("groupID") int groupID,
            @Field("fansID") int fansID
    );
}
