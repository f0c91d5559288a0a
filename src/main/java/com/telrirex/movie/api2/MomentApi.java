/*
 * Declares the still-image moment endpoints as a Retrofit interface: a random list, a list keyed
 * by a given stillID, a like status update and a multipart image upload.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.calendar.MomentEntity;
import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.entity.detail.Entity;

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

public interface MomentApi {
    /**
     * The IDs become repeated query parameters, so [4, 9] gives stillID[]=4&stillID[]=9.
     */
    @GET("get_random_list")
    Observable<MomentEntity> getRandomList(@Query("stillID[]") List<Integer> stillID);

    /**
     * dir=101 is fixed in the path, so the caller supplies only stillID.
     */
    @GET("get_list?dir=101")
    Observable<MomentEntity> getMomentList(@Query("stillID") int stillID);

    @FormUrlEncoded
    @POST("update_like_status")
    Observable<CommonResponse> updateLikeStatus(@Field("stillID") int stillID);

    @Multipart
    @POST("upload_image")
    Observable<Entity> uploadImage(@Part("baseID") int baseID, @PartMap Map<String, RequestBody> params);

}
