/*
 * Adds words to the user's shield list in a single form POST, sending each list element as a
 * separate word[] field. An empty or null list sends no word fields.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.CommonResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShieldWordService {
    @FormUrlEncoded
    @POST("add_shield_word")
    rx.Observable<CommonResponse> addShieldWords(@Field("word[]") List<String> words);
}
