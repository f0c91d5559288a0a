/*
 * Declares the feedback endpoints as a Retrofit interface: a multipart post with a description
 * part plus attachment parts from a map, and a history list selected by feedBackID and a dir
 * value.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.feedback.FeedBackEntity;
import com.telrirex.movie.entity.feedback.FeedBackHistoryEntity;

import java.util.Map;

import rx.Observable;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface FeedbackApi {
    @Multipart
    @POST("post_feedback")
    Observable<FeedBackEntity> postFeedback(@Part("description") String description, @PartMap Map<String, RequestBody> params);

    @GET("get_list")
    Observable<FeedBackHistoryEntity> getFeedbackHistory(@Query("feedBackID") int feedBackID, @Query("dir") int direction);
}
