/*
 * Declares Retrofit endpoints for a certification request. Callers can create or edit one with
 * text fields, URLs, image references and an uploaded cover, read its latest status or full
 * detail, replace the cover, or delete it. The detail read is keyed by fansID and authID, and
 * editAuth sends authID back, so an edit needs an id the caller already holds.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.certification.CertificationDetailEntity;
import com.telrirex.movie.entity.certification.ImageEntity;
import com.telrirex.movie.entity.certification.InstructionsEntity;
import com.telrirex.movie.entity.common.CommonResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * In addAuth and editAuth, each element of urlList, fileOrder and image becomes its own part named
 * url[], fileOrder[] or image[]. The UrlBean and ImageEntity elements are turned into part bodies
 * by the registered converter. editAuth sends the same fields as addAuth plus fileOrder and
 * authID. Null Strings and null lists add no parts.
 */
public interface CertificationService {

    /**
     * The cover map supplies every part of this request. A null map makes Retrofit throw. An empty
     * map leaves no parts, and OkHttp refuses to build a multipart body with none.
     */
    @Multipart
    @POST("update_cover")
    rx.Observable<CommonResponse> updateCover(@PartMap Map<String,
            okhttp3.RequestBody> cover);

    @GET("get_latest_status")
    rx.Observable<InstructionsEntity> getLatestAuthStatus();


    /**
     * With no parameters, this POST goes out with an empty body, and nothing in the request itself
     * names which certification to delete.
     */
    @POST("delete_auth")
    rx.Observable<CommonResponse> deleteAuth();

    /**
     * ApiService also uses the relative path get_detail. The base URL of this interface's Retrofit
     * instance decides which server answers.
     */
    @GET("get_detail")
    rx.Observable<CertificationDetailEntity> getCertificationDetail(@Query("fansID") int fansID,
                                                                     @Query("authID") int authID);

    /**
     * 新建认证
     */
    @Multipart
    @POST("add_auth")
    rx.Observable<CommonResponse> addAuth(@Part("title") String title,
                                           @Part("name") String name,
                                           @Part("phone") String phone,
                                           @Part("ID") String ID,
                                           @Part("introduction") String introduction,
                                           @Part("url[]") List<CertificationDetailEntity.DataBean.UrlBean>
                                                   urlList,
                                           @Part("image[]") List<String> image,
                                           @PartMap Map<String, okhttp3.RequestBody> cover);


    /**
     * 修改认证
     */

    @Multipart
    @POST("edit_auth")
    rx.Observable<CommonResponse> editAuth(@Part("title") String title,
                                            @Part("name") String name,
                                            @Part("phone") String phone,
                                            @Part("ID") String ID,
                                            @Part("introduction") String introduction,
                                            @Part("url[]") List<CertificationDetailEntity.DataBean.UrlBean> urlList,
                                            @Part("fileOrder[]") List<ImageEntity> fileOrder,
                                            @Part("image[]") List<String> image,
                                            @Part("authID") int authID,
                                            @PartMap Map<String, okhttp3.RequestBody> cover);

}
