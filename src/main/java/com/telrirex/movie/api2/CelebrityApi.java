/*
 * Declares the celebrity endpoints as a Retrofit interface returning RxJava Observables: two
 * lookups by celebrityID, an image list, a multipart image upload and a batch image delete.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.MsgInfo;
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.entity.community.ImageEntity;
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

public interface CelebrityApi {

    @GET("get_image_list")
    Observable<ImageEntity> getImageList(@Query("celebrityID") int celebrityID);

    @GET("get_topic_info")
    Observable<CelebrityEntity> getTopicInfo(@Query("celebrityID") int celebrityID);

    /**
     * The celebrityID goes as its own part beside the parts in params, and each map key becomes a
     * part name.
     */
    @Multipart
    @POST("upload_image")
    Observable<Entity> uploadImage(@Part("celebrityID") int celebrityId, @PartMap Map<String, RequestBody> params);

    /**
     * The list is sent as a repeated form field: IDs 3 and 7 give imageID[]=3&imageID[]=7, and an
     * empty list adds no entry.
     */
    @FormUrlEncoded
    @POST("delete_image")
    Observable<MsgInfo> deleteImages(@Field("celebrityID") int celebrityID, @Field("imageID[]") List<Integer> imageIDs);

    @GET("get_detail")
    Observable<CelebrityEntity> getCelebrityDetail(@Query("celebrityID") int celebrityID);
}
