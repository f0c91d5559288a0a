/*
 * Declares the tag endpoints as a Retrofit interface. It lists tags by type, adds and deletes
 * tags, and attaches, edits or removes tags on a source. Every call except the list is a form
 * post.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.TagEntity;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.detail.databean.Tag;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TagApi {

    @GET("get_list")
    Observable<TagEntity> getTagList(@Query("type") int type);

    @FormUrlEncoded
    @POST("delete_tag")
    Observable<Entity<Tag>> deleteTag(@Field("type") int type, @Field("tagID") int tagID);

    @FormUrlEncoded
    @POST("delete_source_tag")
    Observable<Entity<Tag>> deleteSourceTag(@Field("type") int type, @Field("tagID") int tagID, @Field("sourceID") int sourceID);

    @FormUrlEncoded
    @POST("add_tag")
    Observable<Entity<Tag>> addTag(@Field("type") int type, @Field("tag") String tag);

    /**
     * The tag names go as repeated fields, so ["a","b"] sends tag[]=a&tag[]=b.
     */
    @FormUrlEncoded
    @POST("add_source_tag")
    Observable<TagEntity> addSourceTags(@Field("type") int type, @Field("sourceID") int sourceID,  @Field("tag[]") ArrayList<String> tag);

    /**
     * Uses the same path as addSourceTags with an extra color field; Retrofit leaves a null color
     * out of the form.
     */
    @FormUrlEncoded
    @POST("add_source_tag")
    Observable<TagEntity> addSourceTagsWithColor(@Field("type") int type, @Field("sourceID") int sourceID, @Field("tag[]") ArrayList<String> tag, @Field("color") String color);

    /**
     * Sends tag IDs, not names, as repeated tagID[] fields.
     */
    @FormUrlEncoded
    @POST("edit_source_tag")
    Observable<TagEntity> editSourceTags(@Field("type") int type, @Field("sourceID") int sourceID, @Field("tagID[]")ArrayList<Integer> tagID);

}
