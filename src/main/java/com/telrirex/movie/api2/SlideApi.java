/*
 * Fetches the slide list of a given int type from get_list, decoded as SlideListInfo.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.movie.SlideListInfo;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SlideApi {
    @GET("get_list")
    Observable<SlideListInfo> getSlideList(@Query("type") int type);

}
