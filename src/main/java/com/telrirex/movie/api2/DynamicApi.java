/*
 * One paged Retrofit GET whose Observable sends start and pageSize as given and yields a
 * SelectionEntity.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.community.SelectionEntity;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DynamicApi {
    @GET("get_dynamic_list")
    Observable<SelectionEntity> getDynamicList(
            @Query("start") int start,
            @Query("pageSize") int pageSize
    );
}
