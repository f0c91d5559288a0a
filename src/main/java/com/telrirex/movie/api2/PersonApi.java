/*
 * One parameterless Retrofit GET whose Observable yields the reply parsed as
 * PersonDefaultListEntity.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.user.PersonDefaultListEntity;

import rx.Observable;
import retrofit2.http.GET;

public interface PersonApi {
    @GET("get_default_list")
    Observable<PersonDefaultListEntity> getPersonDefaultList();
}
