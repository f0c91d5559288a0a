/*
 * One paged Retrofit GET that sends start and pageSize as given and yields a SelectionEntity on
 * each subscription.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.community.SelectionEntity;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SelectionApi {
    @GET("get_list")
    Observable<SelectionEntity> getSelectionList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );
}
