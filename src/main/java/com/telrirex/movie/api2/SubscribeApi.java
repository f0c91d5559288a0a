/*
 * Declares the subscription lists: a default list for a fixed tag, and a paged list that also
 * filters by custom tags sent as repeated tagID[] query parameters.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.movie.SubscribeListInfo;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SubscribeApi {
    @GET("get_default_list")
    Observable<SubscribeListInfo> getDefaultSubscribeList(@Query("fixedTagID") int fixedTagID);

    @GET("get_list")
    Observable<SubscribeListInfo> getSubscribeList(@Query("start") int start, @Query("fixedTagID") int fixedTagID, @Query("tagID[]") List<Integer> customizedTagIDs);
}
