/*
 * Declares Retrofit GETs for search: reading and deleting search history, suggesting names for a
 * keyword, and fetching result pages. Eight methods call the same get_list_by_keyword path with
 * start, keyword and type. They differ only in the class Retrofit converts the response into, and
 * searchOriginalMovies also adds isOriginal. Choosing a method only chooses the response class.
 * The server sees just the query, so the type argument must agree with the chosen method for the
 * converter to read the reply.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.community.HotTopicItemInfo;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieListEntity;
import com.telrirex.movie.entity.search.CelebrityEntity;
import com.telrirex.movie.entity.search.SearchColligateEntity;
import com.telrirex.movie.entity.search.SearchInfo;
import com.telrirex.movie.entity.search.SearchMovieInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A null keyword is omitted from the query, and non-null keywords are percent-encoded as UTF-8.
 * Result methods take start but no pageSize, leaving page size to the server. deleteSearchHistory
 * uses GET with only type, the same shape as getSearchHistory.
 */
public interface SearchService {

    // 获取搜索历史列表
    @GET("get_search_history_list")
    rx.Observable<SearchInfo> getSearchHistory(@Query("type") int type);

    // 获取搜索名称列表
    @GET("get_name_list")
    rx.Observable<SearchInfo> getSearchNameList(@Query("keyword") String keyword,
                                          @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<SearchColligateEntity> searchColligate(@Query("start") int start,
                                             @Query("keyword") String keyword,
                                             @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<SearchMovieInfo> searchOriginalMovies(@Query("start") int start,
                                            @Query("keyword") String keyword,
                                            @Query("isOriginal") int isOriginal,
                                            @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<AttentionedEntity> searchAttentioned(@Query("start") int start,
                                           @Query("keyword") String keyword,
                                           @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<SelectionEntity> searchSelection(@Query("start") int start,
                                       @Query("keyword") String keyword,
                                       @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<MovieListEntity> searchMovieList(@Query("start") int start,
                                       @Query("keyword") String keyword,
                                       @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<MovieGroupEntity> searchMovieGroups(@Query("start") int start,
                                          @Query("keyword") String keyword,
                                          @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<HotTopicItemInfo> searchHotTopics(@Query("start") int start,
                                        @Query("keyword") String keyword,
                                        @Query("type") int type);

    // 根据关键字获取列表
    @GET("get_list_by_keyword")
    rx.Observable<CelebrityEntity> getCelebrityListByKeyword(@Query("start") int start,
                                                 @Query("keyword") String keyword,
                                                 @Query("type") int type);

    // 删除搜索历史
    @GET("delete_history")
    rx.Observable<SearchInfo> deleteSearchHistory(@Query("type") int type);
}
