/*
 * Declares Retrofit endpoints for reporting content and appealing a report. All four report
 * methods post to post_report. postReport sends a plain form with type, sourceID and reason. The
 * other three send multipart requests that add uploaded files and content, optionally with contact
 * details and, in postDetailedReport, organization, representative and license fields.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.CommonResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * postReport sends a form-encoded body while the other variants send multipart, so the same
 * post_report path receives either shape depending on the method called. The int fields go out as
 * decimal text in every variant. Null Strings are skipped, and each entry of a file map becomes
 * one part named by its key. A multipart call with nothing but nulls still carries its int parts,
 * so it always has a body. submitAppeal names its id part report_id.
 */
public interface ReportService {

    // 举报
    @FormUrlEncoded
    @POST("post_report")
    rx.Observable<CommonResponse> postReport(@Field("type") int type,
                                   @Field("sourceID") int sourceID,
                                   @Field("reason") int reason);

    // 申诉
    @Multipart
    @POST("appeal")
    rx.Observable<CommonResponse> submitAppeal(@Part("report_id") int reportID,
                                   @Part("appeal") String appeal,
                                   @PartMap Map<String, okhttp3.RequestBody> authentication);

    // 举报（附机构与证照信息）
    @Multipart
    @POST("post_report")
    rx.Observable<CommonResponse> postDetailedReport(@Part("type") int type,
                                         @Part("sourceID") int sourceID,
                                         @Part("reason") int reason,
                                         @Part("name") String name,
                                         @Part("ID") String IDNumber,
                                         @Part("phone") String phone,
                                         @Part("org") String org,
                                         @Part("rep") String rep,
                                         @Part("license") String license,
                                         @Part("content") String content,
                                         @PartMap Map<String, okhttp3.RequestBody> cover);

    // 举报（附联系人信息）
    @Multipart
    @POST("post_report")
    rx.Observable<CommonResponse> postReportWithContact(@Part("type") int type,
                                            @Part("sourceID") int sourceID,
                                            @Part("reason") int reason,
                                            @Part("name") String name,
                                            @Part("ID") String IDNumber,
                                            @Part("phone") String phone,
                                            @Part("content") String content,
                                            @PartMap Map<String, okhttp3.RequestBody> cover);

    // 举报（附内容）
    @Multipart
    @POST("post_report")
    rx.Observable<CommonResponse> postReportContent(@Part("type") int type,
                                        @Part("sourceID") int sourceID,
                                        @Part("reason") int reason,
                                        @Part("content") String content,
                                        @PartMap Map<String, okhttp3.RequestBody> cover);
}
