/*
 * Lists the user's tags and deletes one by tagID, decoding the delete result into an Entity with
 * no type argument.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.usertag.UserTagEntity;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserTagApi {
    @GET("get_list")
    Observable<UserTagEntity> getUserTags();

    @FormUrlEncoded
    @POST("delete_tag")
    Observable<Entity> deleteUserTag(@Field("tagID") int tagID);

}
